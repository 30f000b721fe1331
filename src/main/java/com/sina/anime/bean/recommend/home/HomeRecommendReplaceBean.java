/*
 * Parses a "change batch" response whose root object maps one section key to an array of
 * sub-items. Only the first key is read. Items are parsed against a blank HomeLocationBean with no
 * site image and user type 3. HomeRecommendItemBean.replaceSubList later reindexes them and links
 * them to the real section.
 */
package com.sina.anime.bean.recommend.home;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HomeRecommendReplaceBean implements Parser<HomeRecommendReplaceBean> {
    public List<HomeRecommendSubItemBean> subItemBeanList = new ArrayList<>();


    @Override
    public HomeRecommendReplaceBean parse(Object jsonObject, Object... extra) throws Exception {
        if (jsonObject != null && jsonObject instanceof JSONObject) {
            JSONObject rootObj = (JSONObject) jsonObject;
            Iterator<String> keys = rootObj.keys();
            // With several keys, the one used depends on JSONObject's iteration order.
            if (keys != null && keys.hasNext()) {
                String locationEn = keys.next();
                JSONArray dataArray = rootObj.optJSONArray(locationEn);
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        HomeRecommendSubItemBean subItem = new HomeRecommendSubItemBean();
                        // Array slots are not null-checked before parsing here. The index i is
                        // provisional, because replaceSubList reassigns indexes from 0.
                        subItem.parse(i, dataArray.optJSONObject(i), new HomeLocationBean(), null, 3);
                        subItemBeanList.add(subItem);
                    }
                }
            }
        }
        return this;
    }
}
