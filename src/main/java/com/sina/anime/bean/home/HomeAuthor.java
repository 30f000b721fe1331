/*
 * Parses an author's profile fields from JSON and turns the avatar path into a full URL with the
 * supplied image host. The constructor sets every string to empty and the status to 0, so a bean
 * given null input keeps those defaults rather than nulls.
 */
package com.sina.anime.bean.home;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeAuthor implements Serializable {
    public String user_id;
    public String user_nickname;
    public String user_avatar;
    public String user_intro;
    public int user_special_status;
    public String user_special_desc;//特殊身份描述
    public String user_level;

    public HomeAuthor() {
        user_id = "";
        user_nickname = "";
        user_avatar = "";
        user_intro = "";
        user_special_status = 0;
        user_special_desc = "";
        user_level = "";
    }

    public HomeAuthor parse(JSONObject jsonObject, String imageHost) {
        if (jsonObject != null) {
            this.user_id = jsonObject.optString("user_id");
            this.user_nickname = jsonObject.optString("user_nickname");
            this.user_avatar = jsonObject.optString("user_avatar");
            // Overwrites the raw avatar with ImageUrlUtils.prefixUrl applied to it and imageHost.
            this.user_avatar = ImageUrlUtils.prefixUrl(user_avatar,imageHost);
            this.user_intro = jsonObject.optString("user_intro");
            this.user_special_status = jsonObject.optInt("user_special_status");
            this.user_special_desc = jsonObject.optString("user_special_desc");
            this.user_level = jsonObject.optString("user_level");
        }
        return this;
    }
}
