/*
 * Parses one page of the followed-authors list into paging counters and FocusAuthorBean entries.
 * Each item in data names a follow_uid, which is the key into user_list for that author's profile.
 * medal_map_list maps a user id to that user's array of medal ids, and medal_list maps medal ids
 * to icon data. Profiles and medals are joined item by item in array order, and site_image is
 * passed along for the image URLs.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class FocusAuthorListBean implements Parser {

    //当前页数
    public int page_num;
    //该页结果数量
    public int rows_num;
    //总数
    public int rows_total;
    //总页数
    public int page_total;

    /**
     * Created in the constructor and only added to by parse, so parsing twice on one instance
     * keeps the authors from both pages.
     */
    public List<FocusAuthorBean> authorList;

    public FocusAuthorListBean() {
        authorList = new ArrayList<>();
    }

    @Override
    public Object parse(Object jsonObject, Object... params) throws Exception {
        if (jsonObject != null) {
            if (jsonObject instanceof JSONObject) {
                JSONObject json = (JSONObject) jsonObject;
                this.page_num = json.optInt("page_num");
                this.rows_num = json.optInt("rows_num");
                this.rows_total = json.optInt("rows_total");
                this.page_total = json.optInt("page_total");
                String siteImage = json.optString("site_image");
                JSONArray dataArray = json.optJSONArray("data");
                JSONObject userList = json.optJSONObject("user_list");
                JSONObject medalMapList = json.optJSONObject("medal_map_list");
                JSONObject medalList = json.optJSONObject("medal_list");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataJson = dataArray.optJSONObject(i);
                        String follow_uid = dataJson.optString("follow_uid");
                        JSONObject userJson = follow_uid != null ? userList.optJSONObject(follow_uid) : null;
                        FocusAuthorBean authorBean = new FocusAuthorBean().parse(dataJson, userJson, siteImage);
                        // Medal lookup needs both maps. The key into medal_map_list is the userId
                        // that parse has just set from the author's profile.
                        if (medalList != null && medalMapList != null) {
                            authorBean.parseMedalIcons(medalList, medalMapList.optJSONArray(authorBean.userInfoBean.userId), siteImage);
                        }
                        authorList.add(authorBean);
                    }
                }
            }
        }
        return this;
    }
}
