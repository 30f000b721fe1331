/*
 * Parses one page of activities into activeList, copying the paging counters and resolving each
 * cover against the shared site_image. Items are appended, so parsing twice into one instance
 * accumulates both pages.
 */
package com.sina.anime.bean.active;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ActiveListBean implements Parser {
    public int page_num ;
    public int rows_num ;
    public int rows_total ;
    public int page_total;
    public List<ActiveBean> activeList = new ArrayList<>();

    @Override
    public Object parse(Object value, Object... params) throws Exception {
        if (value != null && value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            page_num = jsonObject.optInt("page_num");
            rows_num = jsonObject.optInt("rows_num");
            rows_total = jsonObject.optInt("rows_total");
            page_total = jsonObject.optInt("page_total");
            String siteImage = jsonObject.optString("site_image");
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJson = dataArray.optJSONObject(i);
                    ActiveBean activeBean = new ActiveBean().parse(dataJson,siteImage);
                    // Every item from this paged source is marked with state 2.
                    activeBean.state = 2;
                    // Absolute index across pages, e.g. page_num 3, rows_num 20, i 5 gives 2 * 20
                    // + 5 = 45.
                    activeBean.tongjiIndex = (page_num - 1) * rows_num + i;
                    activeList.add(activeBean);
                }
            }
        }
        return this;
    }
}
