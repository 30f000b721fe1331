/*
 * Builds a one-line VIP upgrade reward text from the coupon_row object by joining coupon_value and
 * coupon_name.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * des: VIP升级福利实体
 */
public class UpgradeWelfareBean implements Parser<UpgradeWelfareBean> {

    public String welfare;

    /**
     * Starts empty, so callers can display it without a null check when parse finds no coupon.
     */
    public UpgradeWelfareBean() {
        welfare = "";
    }

    @Override
    public UpgradeWelfareBean parse(Object obj, Object... objects) throws Exception {
        if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;

            JSONObject couponJson = jsonObject.optJSONObject("coupon_row");
            if (couponJson != null) {
                String name = couponJson.optString("coupon_name", "");
                String value = couponJson.optString("coupon_value", "");
                // The value comes first, e.g. value "5" and name "coupon" give "5coupon"; either
                // missing key contributes an empty string.
                welfare = value + name;
            }
        }
        return this;
    }
}
