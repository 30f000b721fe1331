/*
 * Parses a recommendation response keyed by location name into two maps. Locations that
 * NewRecommendListHelper.isSpreadLocation accepts go into mSpreadData, keyed by id; all other
 * locations become ordered lists in list. parse walks every top-level key and builds a
 * RecommendBean for each array entry, using the shared image host, cover host and user type, then
 * routes it. parseSpreadData reads each bean's remark_json through its PopDialogBean to choose the
 * map keys. The instance accumulates, so calling parse twice merges both responses.
 */
package com.sina.anime.bean.recommend;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.main.NewRecommendListHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class NewRecommendList implements Serializable, Parser<NewRecommendList> {
    //弹窗数据
    public HashMap<String, HashMap<String, RecommendBean>> mSpreadData = new HashMap<>();
    //banner和浮层需要的数据
    public HashMap<String, ArrayList<RecommendBean>> list = new HashMap<>();

    /**
     * Builds the inner map for a location on first use. It then stores the bean under each id from
     * remark_json, or under PopDialogBean.ALL when there are none. For example, remark_json
     * {"ids":"12,34"} maps "12" and "34" to the same bean, and a later bean with the same id
     * replaces the earlier one.
     */
    private void parseSpreadData(String locationEn, RecommendBean recommendBean) {
        HashMap<String, RecommendBean> tmpHashMap = mSpreadData.get(locationEn);
        if (tmpHashMap == null) {
            tmpHashMap = new HashMap<>();
            mSpreadData.put(locationEn, tmpHashMap);
        }
        recommendBean.popDialogBean.parse(recommendBean.remark_json);
        ArrayList<String> limitIdList = recommendBean.popDialogBean.popLimitIdList;
        if (limitIdList.isEmpty()) {
            tmpHashMap.put(PopDialogBean.ALL, recommendBean);
        } else {
            for (int n = 0; n < limitIdList.size(); n++) {
                tmpHashMap.put(limitIdList.get(n), recommendBean);
            }
        }
    }

    @Override
    public NewRecommendList parse(Object object, Object... objects) throws Exception {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            int userType = jsonObject.optInt("user_type");
            String image = jsonObject.optString("site_image");
            String cover = jsonObject.optString("site_cover");

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String locationEn = iterator.next();

                // Scalar keys such as user_type or site_image give null here and are skipped, as
                // are empty arrays.
                JSONArray jsonArray = jsonObject.optJSONArray(locationEn);
                if (jsonArray == null || jsonArray.length() <= 0) {
                    continue;
                }

                ArrayList<RecommendBean> recommendBeans = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        RecommendBean recommendBean = new RecommendBean().parse(jsonArray.getJSONObject(i), image, cover);
                        recommendBean.user_type = userType;
                        recommendBean.locationBean.location_en = locationEn;
                        recommendBean.index = i;
                        if (NewRecommendListHelper.isSpreadLocation(locationEn)) {
                            parseSpreadData(locationEn, recommendBean);
                        } else {
                            recommendBeans.add(recommendBean);
                        }
                    } catch (Exception e) {
                    }
                }
                if (!recommendBeans.isEmpty()) {
                    list.put(locationEn, recommendBeans);
                }
            }
        }
        return this;
    }
}
