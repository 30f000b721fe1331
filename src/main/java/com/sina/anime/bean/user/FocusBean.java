/*
 * Parses a followed-authors page into authorList and recommendList. First, user_list becomes a map
 * from user id to UserInfoBean, each built with site_image. That map is handed to
 * AuthorBean.parseUser, which gives each author a nickname, avatar and intro. Recommendations go
 * through RecommendBean.parse and get no user data.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 我的-漫画家模块
 *
 */
public class FocusBean implements Parser<FocusBean> {
    public int page_num;
    public int page_total;
    public int rows_num;
    public int rows_total;

    public List<AuthorBean> authorList = new ArrayList<>();
    public List<RecommendBean> recommendList = new ArrayList<>();

    @Override
    public FocusBean parse(Object object, Object... args) throws Exception {
        if (object != null) {
            if (object instanceof JSONObject) {
                JSONObject dataJson = (JSONObject) object;
                JSONArray authorArray = dataJson.optJSONArray("author");
                JSONArray recommendArray = dataJson.optJSONArray("recommend");

                JSONObject userListJson = dataJson.optJSONObject("user_list");
                String siteImage = dataJson.optString("site_image");

                // Stays null when user_list is absent, and that decides whether any author is
                // parsed at all.
                HashMap<String, UserInfoBean> needUpdateUserInfoBeanMap = null;
                if (userListJson != null) {
                    needUpdateUserInfoBeanMap = new HashMap<String, UserInfoBean>(16);
                    // org.json exposes the keys as String, which makes the cast below hold.
                    Iterator iterator = userListJson.keys();
                    String userId;
                    while (iterator.hasNext()) {
                        userId = (String) iterator.next();
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.parseInfo(userListJson.optJSONObject(userId), siteImage);

                        needUpdateUserInfoBeanMap.put(userId, userInfoBean);
                    }
                }

                if (authorArray != null && authorArray.length() > 0) {
                    int length = authorArray.length();
                    for (int i = 0; i < length; i++) {
                        // With no user_list, every author entry is skipped, and authorList stays
                        // empty even when the author array has items.
                        if (needUpdateUserInfoBeanMap != null) {
                            authorList.add(new AuthorBean().parseUser(authorArray.opt(i), needUpdateUserInfoBeanMap));
                        }
                    }
                }
                if (recommendArray != null && recommendArray.length() > 0) {
                    int length = recommendArray.length();
                    for (int i = 0; i < length; i++) {
                        // An entry that is not an object still adds a RecommendBean with default
                        // fields, because parse returns it untouched, so recommendList gets one
                        // element per array slot.
                        recommendList.add(new RecommendBean().parse(recommendArray.opt(i)));
                    }
                }
            }
        }
        return this;
    }
}
