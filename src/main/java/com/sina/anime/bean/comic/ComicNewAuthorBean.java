/*
 * Parses one new-author recommendation from JSON; a null object returns a bean with null strings
 * and status 0, which ComicDetailBean.parse then drops.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

public class ComicNewAuthorBean implements Serializable {

    public String user_id;
    public String pen_name;
    public String author_id;
    public String author_avatar;
    public String author_name;
    public int user_special_status;

    public ComicNewAuthorBean parse(JSONObject object) {
        // optString yields an empty string for missing keys, so absent fields here differ from the
        // null-object case.
        if (null != object) {
            this.user_id = object.optString("user_id");
            this.pen_name = object.optString("pen_name");
            this.author_id = object.optString("author_id");
            this.author_avatar = object.optString("author_avatar");
            this.author_name = object.optString("author_name");
            this.user_special_status = object.optInt("user_special_status");

        }
        return this;
    }
}
