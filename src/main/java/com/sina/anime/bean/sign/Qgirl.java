/*
 * Holds the check-in banner's link and title; is becomes true only when link_url is non-empty and
 * begins with "http" and title is non-empty.
 */
package com.sina.anime.bean.sign;

import com.sina.anime.utils.StringUtils;

import org.json.JSONObject;

public class Qgirl {
    public String link_url;
    public String title;
    public boolean is;

    public Qgirl() {
        is = false;
    }

    public Qgirl parse(JSONObject json) {
        if (json != null) {
            link_url = json.optString("link_url");
            title = json.optString("title");
            // Each early return leaves is false but keeps the link and title already read.
            if (!StringUtils.isEmpty(link_url)) {
                if (!link_url.startsWith("http"))
                    return this;
            } else {
                return this;
            }

            if (StringUtils.isEmpty(title)) {
                return this;
            }

            is = true;
        }

        return this;
    }
}
