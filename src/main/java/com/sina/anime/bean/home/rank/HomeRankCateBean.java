/*
 * Parses the ranking category page. Gson first turns location_list into HomeRankCateItem tabs. For
 * each tab, the array stored under its location_en key is then parsed into
 * HomeRecommendSubItemBean entries attached to that tab. Tabs whose key has no array keep an empty
 * item list.
 */
package com.sina.anime.bean.home.rank;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.anime.bean.recommend.home.HomeLocationBean;
import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * desc   : 排行榜分类
 */

public class HomeRankCateBean implements Parser<HomeRankCateBean> {

    public List<HomeRankCateItem> cateItems = new ArrayList<>();

    @Override
    public HomeRankCateBean parse(Object o, Object... others) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject object = (JSONObject) o;
            JSONArray array = object.optJSONArray("location_list");
            if (array != null) {
                // Replaces the initial empty list; without location_list the loop below has no
                // tabs to fill.
                cateItems = new Gson().fromJson(array.toString(), new TypeToken<List<HomeRankCateItem>>() {
                }.getType());
            }

            for (HomeRankCateItem item : cateItems) {
                JSONArray dataArray = object.optJSONArray(item.location_en);
                if (dataArray != null) {
                    // Items get the same arguments as in HomeEndListBean, and the index restarts
                    // at 0 for each tab.
                    for (int i = 0; i < dataArray.length(); i++) {
                        HomeRecommendSubItemBean itemBean = new HomeRecommendSubItemBean();
                        itemBean.parse(i, dataArray.optJSONObject(i), new HomeLocationBean(), null, 3);
                        item.getSubItemBeans().add(itemBean);
                    }

                }
            }

        }

        return this;
    }

    public class HomeRankCateItem implements Serializable {
        public String location_id, location_cn, location_en;

        private List<HomeRecommendSubItemBean> subItemBeans;

        /**
         * Created on first use because Gson fills only the fields present in the JSON, so
         * subItemBeans can be null after deserialization and the adds in parse still need a list.
         */
        public List<HomeRecommendSubItemBean> getSubItemBeans() {
            if (subItemBeans == null) {
                subItemBeans = new ArrayList<>();
            }
            return subItemBeans;
        }

        public void setSubItemBeans(List<HomeRecommendSubItemBean> subItemBeans) {
            this.subItemBeans = subItemBeans;
        }
    }
}
