/*
 * Reads one rank tab's Chinese and English location names from JSON and returns itself so calls
 * can be chained; a null object leaves the fields unchanged.
 */
package com.sina.anime.bean.recommend.home;

import java.io.Serializable;

import org.json.JSONObject;

public class RankTabBean implements Serializable {
    public String location_cn;
    public String location_en; // 	 地址区域英文
    /**
     * Not touched by parse; kept alongside the names for the tab's selected position.
     */
    public int selectPos;

    public RankTabBean parse(JSONObject object) {
        if (object != null) {
            location_cn = object.optString("location_cn");
            location_en = object.optString("location_en");
        }
        return this;
    }
}
