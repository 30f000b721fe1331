/*
 * Holds one banner image with its link and pixel size, filled from a JSON object.
 */
package com.sina.anime.bean.credit;

import java.io.Serializable;

import org.json.JSONObject;

public class BannerBean implements Serializable{
    public String image_url;
    public String link_url;
    public int image_height;
    public int image_width;

    public void parse(JSONObject object) {
        // A null object leaves every field at its default; missing keys give empty strings and
        // zero sizes.
        if (object == null) {
            return;
        }

        image_url = object.optString("image_url");
        link_url = object.optString("link_url");
        image_height = object.optInt("image_height");
        image_width = object.optInt("image_width");
    }
}
