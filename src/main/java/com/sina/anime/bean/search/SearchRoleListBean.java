/*
 * Parses one page of role search results: paging counts, the image host, and role_list. Each
 * role_list entry becomes a SearchRoleItemBean, given the host and the follow_user_list map shared
 * by the whole page. Items are appended to roleList, which setRoleList can swap for another list.
 */
package com.sina.anime.bean.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SearchRoleListBean implements Parser<SearchRoleListBean> {

    public int page_num;
    public int page_total;
    public int rows_total;
    public int rows_num;
    public String site_image;
    public List<SearchRoleItemBean> roleList = new ArrayList<>();

    /**
     * Replaces the list reference itself, so a later parse appends into the list passed in;
     * returns this for chaining.
     */
    public SearchRoleListBean setRoleList(List<SearchRoleItemBean> roleList) {
        this.roleList = roleList;
        return this;
    }

    @Override
    public SearchRoleListBean parse(Object json, Object... args) throws Exception {
        // Input that is null or not a JSONObject is ignored and the bean is returned unchanged
        // rather than throwing.
        if (json != null && json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            page_num = object.optInt("page_num");
            page_total = object.optInt("page_total");
            rows_total = object.optInt("rows_total");
            rows_num = object.optInt("rows_num");
            site_image = object.optString("site_image");
            JSONArray array = object.optJSONArray("role_list");
            // Read once and shared, so every item checks its own user_id against the same map;
            // null when the key is absent, which leaves every isFav false.
            JSONObject followObject = object.optJSONObject("follow_user_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    SearchRoleItemBean searchRoleItemBean = new SearchRoleItemBean();
                    searchRoleItemBean.parse(array.optJSONObject(i), site_image,followObject);
                    roleList.add(searchRoleItemBean);
                }
            }
        }
        return this;
    }
}
