/*
 * Describes one home-page section parsed from a location JSON object. The numeric location_style
 * selects how the section is shown, and the predicate methods test it. Banners are detected by
 * location_en during parse and forced to style -2. The fluent setters let other code build
 * sections that have no JSON behind them.
 */
package com.sina.anime.bean.recommend.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeLocationBean implements Serializable {

    public final static String RECOMMEND_BANNER = "app_jisu_recommend_rotation_map";

    public String change_status;
    public String location_id;
    public String location_en;
    public String location_cn;
    public String location_icon;
    public String type;
    public String sort_num;
    public String location_remark_str;
    public JSONArray location_remark_array;

    public int location_style;
    public boolean hasChangeButton;

    public List<RankTabBean> tabList = new ArrayList<>();

    public HomeLocationBean parse(JSONObject object) {
        if (object != null) {
            location_id = object.optString("location_id");
            location_en = object.optString("location_en");
            location_cn = object.optString("location_cn");
            type = object.optString("type");
            sort_num = object.optString("sort_num");
            // The same key is read both as text and as an array. The array form, when present,
            // supplies the tab list below.
            location_remark_str = object.optString("location_remark");
            location_remark_array = object.optJSONArray("location_remark");
            location_icon = object.optString("location_icon");
            location_style = object.optInt("location_style");
            change_status = object.optString("change_status");
            // The change button shows only when change_status is exactly "1".
            hasChangeButton = "1".equals(change_status);

            // This must come after location_en is read, because isBanner tests it. It overrides
            // whatever style the server sent.
            if (isBanner())
                location_style = -2;

            // Every array slot is passed to RankTabBean, and tabList is appended rather than
            // cleared.
            if (location_remark_array != null && location_remark_array.length() > 0) {
                for (int i = 0; i < location_remark_array.length(); i++) {
                    tabList.add(new RankTabBean().parse(location_remark_array.optJSONObject(i)));
                }
            }
        }
        return this;
    }


    public boolean isVip() {
        return this.location_style == 17;
    }

    public boolean isRank() {
        return this.location_style == 18;
    }

    public boolean isCpm() {
        return this.location_style == 19;
    }


    public HomeLocationBean setLocationStyle(int style) {
        this.location_style = style;
        return this;
    }

    public HomeLocationBean setLocationEn(String location_en) {
        this.location_en = location_en;
        return this;
    }


    public HomeLocationBean setLocationCn(String location_cn) {
        this.location_cn = location_cn;
        return this;
    }


    public boolean isRecommendHomeActivity() {
        return this.location_style == -1;
    }

    public boolean isBanner() {
        // A null location_en is never a banner.
        return this.location_en != null && this.location_en.equals(RECOMMEND_BANNER);
    }

    public boolean isRecommendHistory() {
        return this.location_en != null && this.location_en.equals("recommend_history_list");
    }

    public boolean isAd() {
        return location_style == 3;
    }

    public boolean isHScroll() {
        // Styles 4 and 8 both count as horizontal scroll.
        return location_style == 4 || location_style == 8;
    }

    public boolean isRecommend() {
        // Any section that is not the rotation banner counts as a recommendation.
        return !isBanner();
    }

    public boolean isSevenDayGift() {
        return location_style == -3;
    }
}
