/*
 * Parses a page of coupons. It reads the paging counters, then builds a map of coupon descriptions
 * from coupon_list keyed by id, then links each entry of data to its description. Coupons come out
 * in data order, and only those with a matching description are kept.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class DiscountCouponListBean implements Parser {

    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;

    public List<DiscountCouponBean> discountCouponList = new ArrayList<>();

    @Override
    public Object parse(Object data, Object... objects) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;
            page_num = result.optInt("page_num");
            rows_num = result.optInt("rows_num");
            rows_total = result.optInt("rows_total");
            page_total = result.optInt("page_total");
            JSONArray json_data = result.optJSONArray("data");
            JSONObject json_coupon_list = result.optJSONObject("coupon_list");
            HashMap<String, DiscountCouponInfoBean> couponMap = null;

            // Coupons are read only when coupon_list is present; otherwise the list stays empty.
            if (json_coupon_list != null) {

                Iterator<String> couponKeys = json_coupon_list.keys();
                if (couponKeys != null) {
                    couponMap = new HashMap<>();
                    while (couponKeys.hasNext()) {
                        String couponKey = couponKeys.next();
                        couponMap.put(couponKey, new DiscountCouponInfoBean().parse(json_coupon_list.optJSONObject(couponKey)));
                    }
                }

                for (int i = 0; i < json_data.length(); i++) {
                    // index records the coupon's position in data, skipped coupons included, so
                    // the kept coupons can have gaps such as 0, 2, 3.
                    DiscountCouponBean bean = new DiscountCouponBean().parse(json_data.optJSONObject(i), couponMap, i);
                    if (bean != null && bean.infoBean != null) {
                        discountCouponList.add(bean);
                    }
                }
            }
        }
        return this;
    }
}
