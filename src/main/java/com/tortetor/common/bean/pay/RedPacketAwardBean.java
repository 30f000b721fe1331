/*
 * Parses an award response from "award_row", prefixing the image URL with the root site_image.
 */
package com.tortetor.common.bean.pay;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class RedPacketAwardBean implements Parser<RedPacketAwardBean>, Serializable {
    public String award_name;

    public String award_image_url;

    public String award_tips;

    public String increase_value;

    @Override
    public RedPacketAwardBean parse(Object data, Object... args) throws Exception {
        // Nothing is checked here. Null data throws NullPointerException, and non-object data
        // throws ClassCastException. The get calls throw JSONException when award_row or any of
        // its four keys is missing.
        JSONObject resultObject = (JSONObject) data;
        String site_image = resultObject.optString("site_image");
        JSONObject awardObject = resultObject.getJSONObject("award_row");

        award_name = awardObject.getString("name");
        award_image_url = awardObject.getString("image_url");
        award_image_url = ImageUrlUtils.prefixUrl(award_image_url, site_image);
        award_tips = awardObject.getString("tips");
        increase_value = awardObject.getString("increase_value");

        return this;
    }
}
