/*
 * Fills one comic's fields from a JSON object in two separate modes. parse reads the id, name,
 * description and both cover paths, passing each cover through ImageUrlUtils.prefixUrl with the
 * caller's imgIndex. parsePostAnli reads only comic_id and comic_score.
 */
package com.sina.anime.bean.topic;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AnliComicBean implements Serializable {
    public String comic_id;
    public String comic_name;
    public String id;
    public String comic_cover;
    public String comic_hcover;
    public String comic_desc;
    public double comic_score;

    public void parse(JSONObject jsonObject, String imgIndex) {
        // A null object returns at once and leaves every field as it was.
        if (jsonObject == null) {
            return;
        }
        id = jsonObject.optString("id");
        comic_id = jsonObject.optString("comic_id");
        comic_name = jsonObject.optString("comic_name");
        comic_desc = jsonObject.optString("comic_desc");
        comic_cover = jsonObject.optString("comic_cover");
        // The raw path is overwritten in place, so comic_cover holds only the prefixed form;
        // comic_hcover is handled the same way below.
        comic_cover = ImageUrlUtils.prefixUrl(comic_cover, imgIndex);
        comic_hcover = jsonObject.optString("comic_hcover");
        comic_hcover = ImageUrlUtils.prefixUrl(comic_hcover, imgIndex);
    }

    /**
     * Only comic_id and comic_score change here; a missing or non-numeric score becomes 0.0.
     */
    public void parsePostAnli(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        comic_id = jsonObject.optString("comic_id");
        comic_score = jsonObject.optDouble("comic_score", 0.0);
    }
}
