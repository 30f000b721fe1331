/*
 * Extends RecommendBean with vmanhua_uid and a nested UserInfoBean, and offers three ways to fill
 * them. parse reads the author fields from an author JSON object. parseUser reads the same fields
 * and also copies nickname, avatar and intro from a prebuilt map of user id to UserInfoBean.
 * parseHome sets only user_id and the nested user info. parseVipUserList and setMedalIcons add to
 * the same nested UserInfoBean that these parse methods fill.
 */
package com.sina.anime.bean.user;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的-漫画家-大V
 *
 */

public class AuthorBean extends RecommendBean {
    public long vmanhua_uid;
    public UserInfoBean userInfoBean = new UserInfoBean();

    public int wbVerified;

    public int wbVerifiedType;

    @Override
    public AuthorBean parse(Object object) {
        // Input that is not a JSONObject leaves every field at its default and returns this
        // unchanged.
        if (object != null && object instanceof JSONObject) {
            JSONObject author = (JSONObject) object;
            id = author.optInt("id");
            author_id = author.optLong("author_id");

            user_id = author.optString("user_id");
            // Keeps the nested user info keyed to the same id, so VIP and medal data added later
            // belong to this author.
            userInfoBean.userId = user_id;

            author_name = author.optString("author_name");
            author_des = author.optString("author_des");
            photo = author.optString("photo");
            verified = author.optInt("verified");
            mbtype = author.optInt("mbtype");
            status = author.optInt("status");
            create_time = author.optLong("create_time");
            vmanhua_uid = author.optLong("vmanhua_uid");
        }
        return this;
    }

    public AuthorBean parseUser(Object object, HashMap<String, UserInfoBean> userHashMap) {
        // A null map also skips all parsing, so no field is set in that case.
        if (object != null && userHashMap != null && object instanceof JSONObject) {
            JSONObject author = (JSONObject) object;
            id = author.optInt("id");
            author_id = author.optLong("author_id");

            user_id = author.optString("user_id");
            userInfoBean.userId = user_id;

            UserInfoBean userInfo = userHashMap.get(user_id);
            // An author whose user_id has no entry in the map keeps a null nickname and avatar.
            if (userInfo != null) {
                userInfoBean.userNickName = userInfo.userNickName;
                userInfoBean.userAvatar = userInfo.userAvatar;
                userInfoBean.userIntro = userInfo.userIntro;
            }

            author_name = author.optString("author_name");
            author_des = author.optString("author_des");
            // Replaces the intro just copied from the map with the author description. It does so
            // even when the description is missing, because optString then gives an empty string.
            userInfoBean.userIntro = author_des;
            photo = author.optString("photo");
            verified = author.optInt("verified");
            mbtype = author.optInt("mbtype");
            status = author.optInt("status");
            create_time = author.optLong("create_time");
            vmanhua_uid = author.optLong("vmanhua_uid");
        }
        return this;
    }


    public AuthorBean parseHome(JSONObject author, String siteImage) {
        if (author != null) {
            user_id = author.optString("user_id");
            // Only user_id and the nested user info are filled here; the other author fields keep
            // their defaults.
            userInfoBean.parseInfo(author, siteImage);
        }
        return this;
    }

    public void parseVipUserList(JSONObject dataJson) {
        if (dataJson != null) {
            userInfoBean.parseVipUserList(dataJson);
        }
    }

    public void setMedalIcons(List<String> imageUrl) {
        if (imageUrl != null) {
            // Appends rather than replaces, so a second call with the same list duplicates the
            // icons.
            userInfoBean.medalIcons.addAll(imageUrl);
        }
    }
}
