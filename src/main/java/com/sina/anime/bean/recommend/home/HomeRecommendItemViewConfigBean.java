/*
 * Plain holder of display settings for one home section view. It covers image size and corner
 * radius, which title parts and buttons show, grid or linear layout with span count and
 * orientation, and four-slot padding and margin arrays. It has no logic; other code sets and reads
 * the fields.
 */
package com.sina.anime.bean.recommend.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public class HomeRecommendItemViewConfigBean implements Serializable {

    public int imgWidth;
    public int imgHeight;
    public int imgRoundRadius = 4;

    public boolean isShowTitleMore;
    public boolean isShowTitle = true;
    public boolean isShowTitleDes = false;
    public boolean isShowBottomButton = true;
    public boolean isShowChangeButton = false;
    public int spanCount = 2;
    /**
     * Defaults to -1; no lookup size is set here.
     */
    public int topSpanLookUpSize = -1;

    public boolean isGridLayout = true;
    /**
     * Used when isGridLayout is false; it defaults to horizontal scrolling.
     */
    public int linearManagerOrientation = LinearLayoutManager.HORIZONTAL;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Each spacing array starts as four zeros until the view code fills it.
     */
    public int[] recyclerViewPadding = new int[4];
    public int[] outSideItemViewPadding = new int[4];
    public int[] outSideItemViewMargin = new int[4];
    public int[] textTitleMargins = new int[4];
    public int[] textTitleMoreMargins = new int[4];

    public String textTitleMore = "查看更多";

    public boolean isShowTab = false;

    public boolean isShowName = true;
    public boolean isShowDes = true;
    public int[] inSideItemViewMargins = new int[4];

}
