/*
 * Row of small circular dots, centred horizontally, that marks the current page. initIndicator
 * builds one dot per page and highlights the first, and setSelectedPage then moves the highlight.
 * initIndicator must run before setSelectedPage, since the dot list is created there.
 */
package com.sina.anime.view.pagerRecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.anime.R;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 翻页指示控件
*/
public class PageIndicatorView extends LinearLayout {

    private Context mContext = null;

    /**
     * Given in dp and converted to pixels once in init, so later reads are pixel values.
     */
    private int dotSize = 8; //指示的大小
    private int margins = 4; //指示间距

    private List<View> indicatorViews = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        dotSize = ScreenUtils.dpToPx(context, dotSize);
        margins = ScreenUtils.dpToPx(context, margins);
    }

    /**
     * Rebuilding discards earlier dots, so calling this again with a new count replaces the row; a
     * count of zero leaves it empty.
     */
    public void initIndicator(int count) {
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        } else {
            indicatorViews.clear();
            removeAllViews();
        }
        // One params object is shared by all dots, giving each a dotSize square with margins on
        // every side.
        LayoutParams params = new LayoutParams(dotSize,dotSize);
        params.setMargins(margins, margins, margins, margins);
        //add indicator
        for (int i = 0; i < count; i++) {
            View indicator = new View(mContext);
            indicator.setBackgroundResource(R.drawable.bg_circle_f1f1f1);
            addView(indicator,params);
            indicatorViews.add(indicator);
        }
        //set current Indicator
        if (indicatorViews.size() > 0) {
            indicatorViews.get(0).setBackgroundResource(R.drawable.bg_circle_e6e6e6);
        }
    }

    /**
     * A position outside 0 to count minus one matches no dot, leaving every dot unhighlighted.
     */
    public void setSelectedPage(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == position) {
                indicatorViews.get(i).setBackgroundResource(R.drawable.bg_circle_e6e6e6);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.drawable.bg_circle_f1f1f1);
            }
        }
    }
}
