/*
 * Index math for a ViewPager that seems to loop. The adapter reports a large fixed count, paging
 * starts near the middle, and each page index maps back onto the data by modulo.
 */
package com.sina.anime.utils;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 无限轮播的viewpager设置
 */
public class LoopViewPagerUtils {

    public static int MAX_COUNT = 10000;


    /**
     * 根据资源的长度来设置无限轮播的实际长度 max_count
     *
     * @param list 原始数据源
     */
    public static int getCount(List list) {
        int count = 0;
        if (list != null && !list.isEmpty()) {
            count = MAX_COUNT;
        }

        return count;
    }

    /**
     * 获取轮播图起始位置（为了向右滑动不出现页码减小的现象，需要减去一定的值，保证任何
     * 时候滑动一直是递增的而不是递符的
     *
     * @param list 原始数据源
     */
    public static int getInitIndex(List list) {
        int initIndex = 0;
        if (list != null && list.size() > 0) {
            // Rounds the middle down to a multiple of the list size, so the first page shows item
            // 0; e.g. size 3 gives 5000 - 2 = 4998.
            initIndex = (MAX_COUNT / 2) - ((MAX_COUNT / 2) % list.size());
        }
        return initIndex;
    }


    /**
     * 获取真实取出的值
     *
     * @param position 轮播游标
     * @param list     原始数据源
     */
    public static int getRealPosition(int position, List list) {
        int realPosition = 0;
        if (list != null && list.size() > 0) {
            // Page 4999 with 3 items gives 1; a null or empty list gives 0.
            realPosition = position % list.size();
        }
        return realPosition;
    }

    /**
     * 将 ViewPager 从父布局移除后重新加入，修复循环轮播的 ANR 问题
     */
    public static void fixLoopAnr(ViewPager mViewPager) {
        if (mViewPager.getWindowToken() == null) {
            return;
        }

        ViewParent viewParent = mViewPager.getParent();

        if (viewParent instanceof ViewGroup == false) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();

        ViewGroup viewGroup = (ViewGroup) viewParent;

        int index = viewGroup.indexOfChild(mViewPager);

        // removeViewInLayout skips requesting a layout. Re-adding the pager at the saved index
        // with the saved params keeps its place among its siblings.
        viewGroup.removeViewInLayout(mViewPager);

        viewGroup.addView(mViewPager, index, layoutParams);
    }
}
