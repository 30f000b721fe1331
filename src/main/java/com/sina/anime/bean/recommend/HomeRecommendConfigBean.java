/*
 * Plain mutable holder of layout settings for a recommendation block: image size, title and button
 * visibility, RecyclerView layout choice and span count, paddings, margins, placeholder and corner
 * radius. It has no logic of its own; every field starts at the default shown and callers
 * overwrite what they need.
 */
package com.sina.anime.bean.recommend;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public class HomeRecommendConfigBean implements Serializable {

    //图片逻辑
    public int imgWidth;
    /**
     * imgWidth and imgHeight start at 0 and are never derived here, so a caller must assign both.
     */
    public int imgHeight;

    //标题，图片间距
    public int[] textTitleMargins = new int[4];
    /**
     * Each margin and padding array here and below holds four ints, all zero until a caller sets
     * them.
     */
    public int[] textTitleMoreMargins = new int[4];

    //是否显示标题
    public boolean isShowTitle = true;
    //说明文字显示
    public boolean isShowTitleDes = false;
    //是否显示标题的更多按钮
    public boolean isShowTitleMore;
    //标题的更多按钮文字
    public String textTitleMore = "查看更多";
    // 标题底部的按钮
    public boolean isShowBottomButton = false;
    //显示换一组按钮
    public boolean isShowChangeButton = false;
    //是否显示TabHost
    public boolean isShowTab = false;

    //设置layoutManager
    public RecyclerView.LayoutManager layoutManager;
    //是否是表格布局
    public boolean isGridLayout = true;
    //GridLayout的SpanCount
    public int spanCount = 2;
    //是否需要设置特殊的SpanCount
    public int topSpanLookUpSize = -1;
    //线性布局的方向
    public int linearManagerOrientation = LinearLayoutManager.HORIZONTAL;

    //RecyclerView相关的设置
    public int[] recyclerViewPadding = new int[4];
    public int[] outSideItemViewPadding = new int[4];
    public int[] outSideItemViewMargin = new int[4];
    //包裹的RecyclerView的clipToPadding设置
    public boolean recyclerViewClipToPadding = true;

    //封装Item的DrawableHolder
    public int imgHolder;

    //图片的Item
    public boolean isShowName = true;
    public boolean isShowDes = true;
    public int[] inSideItemViewMargins = new int[4];

    //封装Item的图片圆角
    public int imgRoundRadiusDP = 4;
}
