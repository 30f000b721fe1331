/*
 * Reads a comic's rank header from JSON; parse fills comic_id, rank_value and rank_no in place,
 * leaves them untouched for null input, and returns this for chaining.
 */
package com.sina.anime.bean.touwei;

import java.io.Serializable;

import org.json.JSONObject;

public class TWComicHeaderBean implements Serializable {
    public String comic_id;
    public long rank_value = 0;
    public int rank_no = 0;

    public TWComicHeaderBean parse(JSONObject result) {
        if (result != null) {
            comic_id = result.optString("comic_id");
            rank_value = result.optLong("rank_value");
            rank_no = result.optInt("rank_no");
        }
        return this;
    }
}
