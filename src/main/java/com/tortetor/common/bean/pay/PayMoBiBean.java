/*
 * Parses an order response into an order number and counts of coupons and vcoin.
 */
package com.tortetor.common.bean.pay;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PayMoBiBean implements Parser<PayMoBiBean> {
    public String orderno;
    public boolean hasCoupon;
    public int coupon_num;
    public boolean hasVcoin;
    public int user_total_vcoin;
    @Override
    public PayMoBiBean parse(Object data, Object... args) throws Exception {
        // Null or non-object data returns the bean unchanged.
        if (data == null || !(data instanceof JSONObject)) return this;
        JSONObject jsonObject = (JSONObject) data;
        orderno = jsonObject.optString("orderno");
        // The has-flags tell a missing count apart from a real 0, since optInt returns 0 for both.
        hasCoupon = jsonObject.has("coupon_num");
        coupon_num = jsonObject.optInt("coupon_num");
        hasVcoin = jsonObject.has("user_total_vcoin");
        user_total_vcoin = jsonObject.optInt("user_total_vcoin");
        return this;
    }
}
