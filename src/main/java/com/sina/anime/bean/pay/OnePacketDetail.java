/*
 * Builds a one-packet activity's detail from a JSON response string, reading fields from its
 * "act_row" object and the image host from "site_images". Absent id, name or share fields make the
 * JSONObject getters throw, so parse() either fills every share field or fails through its throws
 * clause.
 */
package com.sina.anime.bean.pay;

import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class OnePacketDetail implements Serializable {

    public String id;
    public String name;
    public String share_title;
    public String share_content;
    public String share_img_url;
    public String sourceUrl;

    public String price;

    public OnePacketDetail parse(String result, String sourceUrl) throws Exception {
        this.sourceUrl = sourceUrl;
        JSONObject jsonObject = new JSONObject(result);
        JSONObject actRow = jsonObject.getJSONObject("act_row");
        String site_images = jsonObject.optString("site_images");

        id = actRow.getString("id");

        name = actRow.getString("name");

        // pay_price reads as 0 when absent and is passed to FormatUtils.formatCentsAsYuan with the
        // pattern "0.##".
        price = FormatUtils.formatCentsAsYuan(actRow.optInt("pay_price"), "0.##");


        share_title = actRow.getString("share_title");

        share_content = actRow.getString("share_content");

        // This local shadows the field; the raw value is prefixed with site_images before it is
        // stored in the field.
        String share_img_url = actRow.getString("share_img_url");
        this.share_img_url = ImageUrlUtils.prefixUrl(share_img_url, site_images);

        return this;
    }
}
