/*
 * Parses one page of growth-change records: each data entry becomes a SvipGrowthLogBean, and the
 * page counters default to 1. Input that is not a JSONObject leaves every field at its default.
 */
package com.sina.anime.bean.svip.grow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SvipGrowthLogListBean implements Parser<SvipGrowthLogListBean> {
    public List<SvipGrowthLogBean> mData = new ArrayList<>();
    public int page_total = 1;
    public int page_num = 1;

    @Override
    public SvipGrowthLogListBean parse(Object o, Object... args) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject json = (JSONObject) o;
            JSONArray arr = json.optJSONArray("data");
            // Entries that fail to parse are skipped. Calling parse again appends to mData rather
            // than replacing it.
            if (null != arr && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        SvipGrowthLogBean bean = SvipGrowthLogBean.parse(arr.getJSONObject(i));
                        mData.add(bean);
                    } catch (Exception e) {

                    }
                }
            }
            page_total = json.optInt("page_total", 1);
            page_num = json.optInt("page_num", 1);

        }
        return this;
    }
}
