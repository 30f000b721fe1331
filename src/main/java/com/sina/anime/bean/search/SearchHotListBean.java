/*
 * Turns a JSON array of hot-search entries into searchHotList, one SearchHotItemBean per element,
 * in array order.
 */
package com.sina.anime.bean.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import sources.retrofit2.bean.customparser.Parser;

public class SearchHotListBean implements Parser<SearchHotListBean> {
    public List<SearchHotItemBean> searchHotList;

    @Override
    public SearchHotListBean parse(Object json, Object... args) throws Exception {
        if (json != null) {
            // Throws ClassCastException when json is not a JSONArray, and parse passes it to its
            // caller.
            JSONArray array = (JSONArray) json;
            // searchHotList stays null when json is null, but becomes an empty list for an empty
            // array.
            searchHotList = new ArrayList<>();
            if (array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    SearchHotItemBean searchHotItemBean = new SearchHotItemBean();
                    // A non-object element gives null here, which yields an item with default
                    // fields that is still added.
                    searchHotItemBean.parse(array.optJSONObject(index));
                    searchHotList.add(searchHotItemBean);
                }
            }
        }
        return this;
    }
}
