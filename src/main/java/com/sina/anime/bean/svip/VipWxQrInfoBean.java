/*
 * Holds one QR-code popup's fields parsed from JSON, with pop_image completed against the given
 * site image, plus two checks on pop_type and show_type_limit.
 */
package com.sina.anime.bean.svip;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class VipWxQrInfoBean implements Serializable {
    public String pop_name = "";
    public String pop_type = "";
    public String pop_tips = "";
    public String pop_image = "";
    public String pop_desc = "";
    public String pop_status = "";
    public String pop_source = "";
    public int show_type_limit;
    public String user_vip_type;
    public String site_image;

    /**
     * site_image and user_vip_type are stored even when jsonObject is null; VipSusWxQrBean passes
     * the popup key as the third argument.
     */
    public void parse(JSONObject jsonObject, String site_image, String user_vip_type) {
        this.site_image = site_image;
        this.user_vip_type = user_vip_type;
        if (jsonObject != null) {
            pop_name = jsonObject.optString("pop_name");
            pop_type = jsonObject.optString("pop_type");
            pop_tips = jsonObject.optString("pop_tips");
            pop_image = jsonObject.optString("pop_image");
            pop_image = ImageUrlHelper.testCompleteUrl(pop_image, site_image);
            pop_desc = jsonObject.optString("pop_desc");
            pop_status = jsonObject.optString("pop_status");
            pop_source = jsonObject.optString("pop_source");
            show_type_limit = jsonObject.optInt("show_type_limit");
        }
    }

    /**
     * True only when pop_type is exactly "1"; the empty default gives false.
     */
    public boolean isShowImg() {
        return TextUtils.equals("1", pop_type);
    }

    /**
     * True only for show_type_limit 1; a missing value reads as 0 and gives false.
     */
    public boolean isShowOnly() {
        return this.show_type_limit == 1;
    }
}
