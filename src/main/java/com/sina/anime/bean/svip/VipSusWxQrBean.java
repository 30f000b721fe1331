/*
 * Keeps the raw "popup_list" object and "site_image" from a response so getVipQrInfoBean can later
 * build a VipWxQrInfoBean for a given popup key on demand.
 */
package com.sina.anime.bean.svip;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VipSusWxQrBean implements Serializable, Parser<VipSusWxQrBean> {
    public String user_vip_type = "";
    private String site_image;
    private JSONObject popup_list;

    @Override
    public VipSusWxQrBean parse(Object jsonObject, Object... extras) throws Exception {
        // Anything that is not a JSONObject, including null, leaves every field at its default.
        if (null == jsonObject || !(jsonObject instanceof JSONObject)) return this;

        JSONObject data = (JSONObject) jsonObject;
        user_vip_type = data.optString("user_vip_type");
        site_image = data.optString("site_image");

        popup_list = data.optJSONObject("popup_list");
        return this;
    }

    /**
     * Returns null when parse has not stored a popup_list or when the key has no object; the key
     * itself is passed on as the info bean's third argument.
     */
    public VipWxQrInfoBean getVipQrInfoBean(String key) {
        VipWxQrInfoBean vipWxQrInfoBean = null;
        if (null != popup_list) {
            JSONObject qrObj = popup_list.optJSONObject(key);
            if (null != qrObj) {
                vipWxQrInfoBean = new VipWxQrInfoBean();
                vipWxQrInfoBean.parse(qrObj, site_image, key);
            }
        }
        return vipWxQrInfoBean;
    }
}
