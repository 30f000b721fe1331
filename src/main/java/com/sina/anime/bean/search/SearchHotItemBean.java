/*
 * Holds one hot-search entry read by parse; a null object leaves every field at its default, and
 * missing keys read as empty strings or 0.
 */
package com.sina.anime.bean.search;

import org.json.JSONObject;

public class SearchHotItemBean {
    public String title;
    public int click_type;
    public String link_url;
    public String object_id;

    public void parse(JSONObject object) {
        if (object != null) {
            title = object.optString("title");
            click_type = object.optInt("click_type");
            link_url = object.optString("link_url");
            object_id = object.optString("object_id");
        }
    }
}
