/*
 * Describes one recommendation location: its ids, names, remark, mca group and location_style,
 * plus the items parsed for it into mRecommendSubItemList. The style constants drive the is*
 * checks, while isBanner tests location_en instead. parseRankLocationRemark expands a rank
 * location's remark into child locations that share its id, style and mca.
 */
package com.sina.anime.bean.recommend.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationBean implements Serializable {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_HORIZONTAL_SLIDE = 3;//横向滚动
    public static final int STYLE_VIEWPAGER = 17;//ViewPager类型
    public static final int STYLE_RANK = 18;//排行榜类型
    public static final int STYLE_CPM = 19;//cpm广告类型
    public static final int STYLE_BANNER = -2;//推荐Banner

    //基础
    public String location_id;
    public String location_en;
    public String location_cn;
    public String sort_num;
    public String location_remark;
    public String location_icon;
    public String mca;
    /**
     * A missing location_style in parse also gives 0, the same as STYLE_DEFAULT.
     */
    public int location_style = STYLE_DEFAULT;

    //换一组需要的数据
    public boolean hasChangeButton;
    /**
     * rankSelectPos, clickReplaceCount and type are never set by parse and keep their defaults
     * until assigned.
     */
    public int rankSelectPos;
    public int clickReplaceCount;
    public String type;

    public List<RecommendBean> mRecommendSubItemList = new ArrayList<>();

    public LocationBean parse(JSONObject jsonObject) throws Exception {
        location_id = jsonObject.optString("location_id");
        location_en = jsonObject.optString("location_en");
        location_cn = jsonObject.optString("location_cn");
        sort_num = jsonObject.optString("sort_num");
        location_remark = jsonObject.optString("location_remark");
        location_icon = jsonObject.optString("location_icon");
        mca = jsonObject.optString("mca");

        location_style = jsonObject.optInt("location_style");
        // Only the text "1" turns the change button on; a missing key or "0" leaves it off.
        hasChangeButton = "1".equals(jsonObject.optString("change_status"));

        return this;
    }

    /**
     * 解析需要的location_remark数据
     * 热门排行榜
     */
    public List<LocationBean> parseRankLocationRemark() throws Exception {
        List<LocationBean> locationBeans = new ArrayList<>();
        // location_remark must be JSON array text, or this throws. A remark of two objects gives
        // two children. Each takes location_en and names from its own object but id, style and mca
        // from this location, so the child's own location_style is overwritten.
        JSONArray jsonArray = new JSONArray(this.location_remark);
        for (int n = 0; n < jsonArray.length(); n++) {
            LocationBean locationBean = new LocationBean().parse(jsonArray.getJSONObject(n));
            locationBean.location_id = location_id;
            locationBean.location_style = location_style;
            locationBean.mca = mca;
            locationBeans.add(locationBean);
        }
        return locationBeans;
    }

    public boolean isViewpager() {
        return location_style == STYLE_VIEWPAGER;
    }

    public boolean isRank() {
        return location_style == STYLE_RANK;
    }

    public boolean isHScroll() {
        return location_style == STYLE_HORIZONTAL_SLIDE;
    }

    public boolean isBanner() {
        return location_en != null && location_en.equals("app_jisu_recommend_rotation_android");
    }

    public boolean isCpm() {
        return location_style == STYLE_CPM;
    }

    public boolean isAd() {
        return location_style == STYLE_HORIZONTAL_SLIDE;
    }
}
