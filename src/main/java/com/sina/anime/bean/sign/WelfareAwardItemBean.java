/*
 * One reward in a welfare day, read from JSON; the image path is passed through
 * ImageUrlUtils.prefixUrl with the response's site_image. Null JSON leaves the defaults, with
 * award_name as "" and the other fields null or 0.
 */
package com.sina.anime.bean.sign;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 礼品item
 */
public class WelfareAwardItemBean implements Serializable {
    public String award_name = "";
    public String award_type;
    public String award_img;
    public String award_mapid;
    public int award_num;

    public WelfareAwardItemBean() {

    }


    public WelfareAwardItemBean parse(JSONObject json,String site_image) {
        if (json == null)
            return this;
        award_name = json.optString("award_name");
        award_type = json.optString("award_type");
        award_mapid = json.optString("award_mapid");
        award_num = json.optInt("award_num");
        award_img = json.optString("award_img");

        award_img = ImageUrlUtils.prefixUrl(award_img,site_image);

        return this;
    }
}
