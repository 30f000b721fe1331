/*
 * Parses a publication tab's pub_name and pub_day. pub_day starts as an empty string and stays
 * that way when the input is null.
 */
package com.sina.anime.bean.follow;

import org.json.JSONObject;

public class TabBean {
    public String pub_day ="";
    public String pub_name;

    public TabBean parse(JSONObject object) {
        if (object != null) {
            this.pub_name = object.optString("pub_name");
            this.pub_day = object.optString("pub_day");
        }
        return this;
    }
}
