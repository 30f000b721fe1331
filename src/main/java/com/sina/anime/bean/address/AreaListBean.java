/*
 * Sorts a flat JSON array of regions into five lists by area_level, keeping array order within
 * each list.
 */
package com.sina.anime.bean.address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Description: 收货地址接口的，地址列表
 */
public class AreaListBean implements Parser<AreaListBean> {

    public List<AreaBean> mCountryList = new ArrayList<>();
    public List<AreaBean> mProviceList = new ArrayList<>();
    public List<AreaBean> mCityList = new ArrayList<>();
    public List<AreaBean> mTownList = new ArrayList<>();
    public List<AreaBean> mStreetList = new ArrayList<>();


    @Override
    public AreaListBean parse(Object value, Object... params) throws Exception {
        // Anything other than a JSONArray leaves all lists as they are; results append, so
        // repeated parsing accumulates.
        if (value != null && value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                AreaBean bean = new AreaBean();
                bean.parse(object);
                // Levels 1 to 5 map to country, province, city, town and street; e.g. area_level 3
                // goes to mCityList, while 0 or 6 is dropped.
                if (bean.area_level == 1) {
                    mCountryList.add(bean);
                } else if (bean.area_level == 2) {
                    mProviceList.add(bean);
                } else if (bean.area_level == 3) {
                    mCityList.add(bean);
                } else if (bean.area_level == 4) {
                    mTownList.add(bean);
                } else if (bean.area_level == 5) {
                    mStreetList.add(bean);
                }
            }
        }
        return this;
    }
}
