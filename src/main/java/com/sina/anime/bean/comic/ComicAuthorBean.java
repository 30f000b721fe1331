/*
 * Reads an author's id, pen name, nickname, user id and avatar from a JSON object and mirrors the
 * pen name into name.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述: 漫画作者信息
 */

public class ComicAuthorBean implements Serializable {
    public String artist_id;//作者id
    public String pen_name;//作者笔名
    public String sina_nickname;//作者昵称
    public String sina_user_id;//作者user id
    public String user_avatar;//作者头像
    public String name;

    public ComicAuthorBean() {

    }

    public ComicAuthorBean parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            artist_id = jsonObject.optString("artist_id");
            pen_name = jsonObject.optString("pen_name");
            sina_nickname = jsonObject.optString("sina_nickname");
            sina_user_id = jsonObject.optString("sina_user_id");
            user_avatar = jsonObject.optString("user_avatar");
            // After a non-null parse, name equals pen_name, an empty string when pen_name is
            // missing.
            name=pen_name;
        }
        return this;
    }
}
