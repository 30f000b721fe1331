/*
 * Parses one coupon and links it to its shared description, taken from a map keyed by the
 * coupon_id string.
 */
package com.sina.anime.bean.user;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscountCouponBean {
    public int index;

    public String coupon_id;
    public long expire_time;
    public int coupon_value;

    public DiscountCouponInfoBean infoBean;

    public DiscountCouponBean parse(JSONObject json, HashMap<String, DiscountCouponInfoBean> couponMap, int index) {
        this.index = index;
        if (json != null) {
            coupon_id = json.optString("coupon_id");
            expire_time = json.optLong("expire_time");
            coupon_value = json.optInt("coupon_value");
            // infoBean stays null when the id is not in the map, and the list parser drops such
            // coupons.
            if (couponMap.get(coupon_id) != null) {
                infoBean = couponMap.get(coupon_id);
            }
        }
        return this;
    }
}
