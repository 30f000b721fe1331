package com.sina.anime.control.recommend;

import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * How many items a home recommend section shows, by its location style; the counts are those of
 * HomeRecommendHelper.getItemCount.
 */
public class RecommendItemLimiter {

    /**
     * Items one page of the style shows; -1 when the style has no fixed count.
     */
    public static int getPageSize(int locationStyle) {
        return HomeRecommendHelper.getItemCount(locationStyle);
    }

    /**
     * The first page of the list. Styles without a fixed count and lists shorter than a page
     * come back whole.
     */
    public static List<HomeRecommendSubItemBean> limitList(int locationStyle, List<HomeRecommendSubItemBean> list) {
        int pageSize = getPageSize(locationStyle);
        if (list == null || pageSize == -1 || list.size() < pageSize) {
            return list;
        }
        return new ArrayList<>(list.subList(0, pageSize));
    }
}
