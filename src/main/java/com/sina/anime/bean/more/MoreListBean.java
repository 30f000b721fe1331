/*
 * Parses a paged "more" list response: page counters, a "comic_fav_list" favourites map and a
 * "data" array. Each array element becomes a MoreItemBean through parseNormal.
 * MoreDiscountListBean extends this class, reuses its fields and overrides parse to use
 * parseDiscount.
 */
package com.sina.anime.bean.more;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 更多列表
 */
public class MoreListBean implements Parser<MoreListBean> {
    /**
     * Both page counters start at 1 and keep that value only when parse receives something other
     * than a JSONObject.
     */
    public int page_num = 1;
    public int page_total = 1;
    //列表的数据对象
    public List<MoreItemBean> dataList = new ArrayList<>();

    /**
     * Fills this instance in place, adding to dataList rather than replacing it.
     */
    @Override
    public MoreListBean parse(Object obj, Object... args) throws Exception {
        if (obj != null && obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            page_num = jsonObject.optInt("page_num");
            page_total = jsonObject.optInt("page_total");

            // The map is keyed by object id and passed unchanged to every item, which checks only
            // whether its own id is a key.
            JSONObject authorHashMap = jsonObject.optJSONObject("comic_fav_list");
            JSONArray dataArray = jsonObject.optJSONArray("data");

            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    MoreItemBean bean = new MoreItemBean();
                    // optJSONObject returns null for a non-object element. parseNormal then does
                    // nothing, and an empty bean is still appended, so dataList.size() always
                    // equals the array length.
                    bean.parseNormal(dataArray.optJSONObject(i), authorHashMap);
                    dataList.add(bean);
                }
            }
        }
        return null;
    }

}
