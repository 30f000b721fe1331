/*
 * Maps a recommendation bean to what ExposureData needs: the page location, the params to upload
 * and the minimum display time.
 */
package com.sina.anime.control.exposure.recommend;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.recommend.common.RecommendUtils;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;

import org.json.JSONObject;

/**
 * 推荐工具类
 */
public class RecommendExposureUtils {
    //返回统计对应的Key
    public static ExposureLocation getLocation(RecommendBean data) {
        // The checks run in order, so a bean matching several types takes the first match; a bean
        // matching none gives null.
        if (RecommendUtils.isHomeRecommend(data.locationBean)) {
            //推荐
            return ExposureLocation.HOME_RECOMMEND;
        } else if (RecommendUtils.isBangDan(data.locationBean)) {
            //榜单
            return ExposureLocation.BANG_DAN;
        } else if (RecommendUtils.isHeTaoShopRecommend(data.locationBean)) {
            //核桃商店
            return ExposureLocation.HETAO_SHOP_BANNER;
        }
        return null;
    }

    //返回参数体
    public static JSONObject getParams(RecommendBean data) {
        JSONObject object = new JSONObject();
        try {
            // Banners are reported under the fixed position "banner" rather than their location
            // name.
            if (RecommendUtils.isBanner(data)) {
                object.put("position", "banner");
            } else {
                object.put("position", data.locationBean.location_cn);
            }
            // The index is sent as a string; any exception while filling the object is swallowed,
            // so a partly filled object can be returned.
            object.put("index", data.index + "");
        } catch (Exception e) {
        }

        return object;
    }

    //曝光展示
    public static long getExposureTime(RecommendBean recommendBean) {
        // Carousel and banner items return 0, which makes the manager queue them as soon as they
        // become visible; all others must stay visible for more than the default 3000 ms.
        if (RecommendUtils.isViewpager(recommendBean) || RecommendUtils.isBanner(recommendBean)) {
            //轮播或者banner耗时都是0s
            return 0;
        }
        return ExposureManager.EXPOSE_DEFAULT_TIME;
    }
}
