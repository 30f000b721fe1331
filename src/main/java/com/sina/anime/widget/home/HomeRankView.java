/*
 * Shows a header row of five tab titles for a ranking list. The constructor inflates the header
 * layout into this LinearLayout, binds the five TextViews and stores them in a list whose order
 * defines each tab's index. Tapping a title selects it at 18sp, drops the others to 14sp and
 * reports the index to the registered listener. setTitleState applies the same styling from code
 * without notifying the listener.
 */
package com.sina.anime.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRankView extends LinearLayout {


    @BindView(R.id.tv_tj)
    TextView tv_tj;
    @BindView(R.id.tv_wj)
    TextView tv_wj;
    @BindView(R.id.tv_rs)
    TextView tv_rs;
    @BindView(R.id.tv_hm)
    TextView tv_hm;
    @BindView(R.id.tv_bg)
    TextView tv_bg;

    /**
     * The add order in the constructor gives the indices 0 to 4, starting with tv_tj.
     */
    private List<TextView> titles = new ArrayList<>();
    private HomeRankHeaderTitleClick homeRankHeaderTitleClick;

    public HomeRankView(Context context) {
        this(context, null);
    }

    public HomeRankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly with addView.
        ConstraintLayout childView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.item_home_rank_header, this, false);
        addView(childView);

        // Must run after addView so the ids are found in the inflated child; until then the fields
        // are null.
        ButterKnife.bind(this, this);

        titles.add(tv_tj);
        titles.add(tv_wj);
        titles.add(tv_rs);
        titles.add(tv_hm);
        titles.add(tv_bg);

        OnClickListener listener = (v) -> onTitleClick(v);

        tv_tj.setOnClickListener(listener);
        tv_wj.setOnClickListener(listener);
        tv_rs.setOnClickListener(listener);
        tv_hm.setOnClickListener(listener);
        tv_bg.setOnClickListener(listener);
        
    }

    private void onTitleClick(View v) {
        if (v instanceof TextView) {
            setTitlesState((TextView) v);
            if (homeRankHeaderTitleClick != null) {
                // Reports the position in titles; for example, tapping tv_rs reports 2.
                homeRankHeaderTitleClick.click(titles.indexOf(v));
            }
        }
    }

    private void setTitlesState(TextView tv) {
        for (TextView textView : titles) {
            if (textView == tv) {
                textView.setSelected(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                textView.setSelected(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    public void setHomeRankHeaderTitleClick(HomeRankHeaderTitleClick homeRankHeaderTitleClick) {
        this.homeRankHeaderTitleClick = homeRankHeaderTitleClick;
    }

    /**
     * A position outside 0 to 4 leaves every title unselected at 14sp.
     */
    public void setTitleState(int position) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).setSelected(true);
                titles.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                titles.get(i).setSelected(false);
                titles.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * Receives the index of the tapped title.
     */
    public interface HomeRankHeaderTitleClick {
        void click(int position);
    }

}
