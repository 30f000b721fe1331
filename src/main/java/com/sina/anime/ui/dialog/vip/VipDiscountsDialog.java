/*
 * Shows a non-cancelable promotional dialog whose title and HTML-formatted tip come from the
 * FissionDetailBean in its arguments. Each of its two buttons logs a click event, closes the
 * dialog and then runs the caller's listener for that button.
 */
package com.sina.anime.ui.dialog.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.svip.FissionDetailBean;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.bean.statistic.PointLogBuilder;

public class VipDiscountsDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv1;
    private TextView tv2;
    private TextView btn1;
    private TextView btn2;
    private ImageView image;
    /**
     * Both listeners are kept only in fields set by newInstance, not in the Bundle, so they may be
     * null; each handler checks before calling.
     */
    private View.OnClickListener onClickListener1;
    private View.OnClickListener onClickListener2;

    /**
     * The event records a fixed type and the tapped button's label as the action. Dismissing comes
     * before the callback, so the listener runs while this dialog is already closing.
     */
    private void onFirstButtonClicked(View v) {
        new PointLogBuilder("11002011")
                .setKeys("type", "action")
                .setValues("欧皇附体", ((TextView) v).getText().toString())
                .upload();
        dismiss();
        if (null != onClickListener1)
            onClickListener1.onClick(v);
    }

    private void onSecondButtonClicked(View v) {
        new PointLogBuilder("11002011")
                .setKeys("type", "action")
                .setValues("欧皇附体", ((TextView) v).getText().toString())
                .upload();
        dismiss();
        if (null != onClickListener2)
            onClickListener2.onClick(v);
    }

    private void initView(View view) {
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        btn1 = (TextView) view.findViewById(R.id.btn1);
        btn2 = (TextView) view.findViewById(R.id.btn2);
        image = (ImageView) view.findViewById(R.id.image);
        FissionDetailBean data = (FissionDetailBean) getArguments().getSerializable("data");
        tv1.setText(data.tips_title);
        // tips is parsed as HTML so its markup renders as styled text rather than appearing
        // literally.
        tv2.setText(StringUtils.fromHtml(data.tips));
        btn1.setOnClickListener(v -> onFirstButtonClicked(v));
        btn2.setOnClickListener(v -> onSecondButtonClicked(v));
    }

    /**
     * Either listener may be null, in which case its button only logs and dismisses.
     */
    public static VipDiscountsDialog newInstance(FissionDetailBean data, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        VipDiscountsDialog fragment = new VipDiscountsDialog();
        fragment.setArguments(bundle);
        fragment.onClickListener1 = onClickListener1;
        fragment.onClickListener2 = onClickListener2;
        return fragment;
    }

    @Override
    protected void configView(View view) {
        initView(view);
        setCancelable(false);
    }


    @Override
    protected void configWindow(Window window) {
        setWrapContent(window);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_discounts;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
    }
}
