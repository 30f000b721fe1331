/*
 * Parses a discount-list JSON response into the page fields and item list inherited from
 * MoreListBean. Each element of "data" is turned into a MoreItemBean through parseDiscount, which
 * is given the shared "comic_fav_list" map and the site-level cover value.
 */
package com.sina.anime.bean.more;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多列表
 */
public class MoreDiscountListBean extends MoreListBean {
    @Override
    public MoreListBean parse(Object obj, Object... args) throws Exception {
        // Input that is not a JSONObject leaves the defaults untouched, so page_num and page_total
        // stay 1 and dataList stays empty.
        if (obj != null && obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;

            // optInt gives 0 when the key is missing, which replaces the default of 1.
            page_num = jsonObject.optInt("page_num");
            page_total = jsonObject.optInt("page_total");
            // 获取站点图片
            String site_cover = jsonObject.optString("site_cover");
            // 订阅漫画的hashmap
            JSONObject authorHashMap = jsonObject.optJSONObject("comic_fav_list");
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // Each element is parsed inside its own try block. An element that is not a
                    // JSON object, or that makes parseDiscount throw, is skipped and the rest are
                    // still parsed.
                    try {
                        MoreItemBean bean = new MoreItemBean();
                        bean.parseDiscount(dataArray.getJSONObject(i), authorHashMap, site_cover);
                        dataList.add(bean);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Returns the same instance it filled in.
        return this;
    }
}
