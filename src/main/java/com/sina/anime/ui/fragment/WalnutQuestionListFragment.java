/*
 * Turns a list of RecommendBean items into tappable question rows. newInstance stores the list as
 * a Serializable under "list", and configViews reads it back. For each item, configViews adds a
 * text row and then a 1dp divider line to questionGroup. Tapping a row opens the item's link_url
 * in WebViewActivity, and taps that ClickUtil reports as fast repeats do nothing.
 */
package com.sina.anime.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.activity.WebViewActivity;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;

public class WalnutQuestionListFragment extends BaseAndroidFragment {

    @BindView(R.id.questionGroup)
    LinearLayout questionGroup;

    private void openQuestionLink(RecommendBean item, View v) {
        // Drops rapid repeat taps so that one quick double tap does not open the page twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        WebViewActivity.launch(getContext(), item.link_url);
    }

    /**
     * Builds one row: the title on a single line, cut with an ellipsis at the end, with 15dp left
     * padding, 6dp top and bottom padding, a right arrow on the end, and full width.
     */
    private TextView getQAItem(RecommendBean item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.title);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        int padding = ScreenUtils.dpToPx(getContext(), 15);
        int padding1 = ScreenUtils.dpToPx(getContext(), 6);
        textView.setPadding(padding, padding1, 0, padding1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(R.drawable.touch_transparent_bg);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_open_vip_right_arrow, 0);
        // The listener captures item, so each row opens its own link.
        textView.setOnClickListener(v -> openQuestionLink(item, v));
        return textView;
    }

    private View getQALine() {
        View line = new View(getContext());
        // The line is full width and 1dp high, rounded to whole pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxRounded(1));
        line.setBackgroundColor(Color.parseColor("#EFEFEF"));
        line.setLayoutParams(params);
        return line;
    }

    public static WalnutQuestionListFragment newInstance(ArrayList<RecommendBean> paykitList) {
        Bundle args = new Bundle();
        args.putSerializable("list", paykitList);

        WalnutQuestionListFragment fragment = new WalnutQuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void configViews() {

        //noinspection unchecked
        ArrayList<RecommendBean> paykitList = (ArrayList<RecommendBean>) getArguments().getSerializable("list");

        // With no list or an empty list, questionGroup keeps only what its layout already holds.
        if (paykitList == null || paykitList.isEmpty()) {
            return;
        }

        // Every item, including the last, is followed by a line. For example, 3 items add 6 child
        // views.
        for (RecommendBean item : paykitList) {
            questionGroup.addView(getQAItem(item));
            questionGroup.addView(getQALine());
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.recharge_qa_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_walnut_question_list;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }
}
