/*
 * Parses a pop-layer response into HomeRecommendSubItemBean items, keeping only entries whose
 * location_id has a matching entry in the response's "location_list". Each kept item is parsed
 * with its position in "recomment_list" as index and a null location, then gets a freshly parsed
 * HomeLocationBean attached.
 */
package com.sina.anime.bean.recommend.pop;

import android.text.TextUtils;

import com.sina.anime.bean.recommend.home.HomeLocationBean;
import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PopLayerListBean implements Parser<PopLayerListBean> {
    public List<HomeRecommendSubItemBean> layerList = new ArrayList<>();

    @Override
    public PopLayerListBean parse(Object parserData, Object... targetClass) throws Exception {
        if (parserData != null && parserData instanceof JSONObject) {
            JSONObject result = (JSONObject) parserData;
            JSONArray jsonArray = result.optJSONArray("recomment_list");
            JSONObject locationList = result.optJSONObject("location_list");
            String siteImg = result.optString("site_image");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        String locationId = jsonObject.optString("location_id");
                        // Entries with an empty location_id, or whose id is missing from
                        // location_list, are dropped, so layerList can be shorter than the array
                        // while each item's index still reflects its array position.
                        if (!TextUtils.isEmpty(locationId) && locationList != null && locationList.has(locationId)) {
                            HomeRecommendSubItemBean bean = new HomeRecommendSubItemBean();
                            // Passing a null location skips image selection inside parse, and
                            // setLocationBean below does not run it either.
                            bean.parse(i, jsonObject, null, siteImg, 0);
                            HomeLocationBean locationBean = new HomeLocationBean();
                            locationBean.parse(locationList.optJSONObject(locationId));
                            bean.setLocationBean(locationBean);
                            layerList.add(bean);
                        }
                    }
                }
            }
        }
        return this;
    }
}
