/*
 * Static checks that classify recommendation data by mca, location_en or location_style. Each
 * returns false for a null LocationBean, but isBanner and isViewpager still need a non-null
 * RecommendBean.
 */
package com.sina.anime.bean.recommend.common;

/**
 * 区分不同的推荐数据
 */
public class RecommendUtils {

    //是否是主页的推荐区域
    public static boolean isHomeRecommend(LocationBean groupBean) {
        // Only an exact mca match counts; a null mca gives false.
        return groupBean != null && "app_jisu_recommend".equals(groupBean.mca);
    }

    //是否是Banner的推荐数据
    public static boolean isBanner(RecommendBean data) {
        // Matches either of two location_en values; a null locationBean or location_en gives
        // false.
        LocationBean groupBean = data.locationBean;
        if (groupBean != null && groupBean.location_en != null) {
            if (groupBean.location_en.equals("app_jisu_recommend_rotation_map")) {
                return true;
            } else if (data.locationBean.location_en.equals("app_jisu_walnut_shop_slide_banner_android")) {
                return true;
            }
            return false;
        }
        return false;
    }

    //是否是榜单的推荐数据
    public static boolean isBangDan(LocationBean groupBean) {
        return groupBean != null && "app_jisu_bangdan".equals(groupBean.mca);
    }

    public static boolean isViewpager(RecommendBean data) {
        return data.locationBean != null && data.locationBean.location_style == LocationBean.STYLE_VIEWPAGER;
    }

    //是否是核桃商店的推荐数据
    public static boolean isHeTaoShopRecommend(LocationBean groupBean) {
        return groupBean != null && "app_jisu_walnut_shop_slide_banner_android".equals(groupBean.location_en);
    }

}
