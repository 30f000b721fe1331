/*
 * Parses one page of the user's vouchers. It reads the paging counters, takes the server
 * current_time once, and reads the rule text from the first entry of sys_config_list. It then
 * parses each data element into a VoucherCouponBean with that time and attaches its category
 * details from user_voucher_cate_list, keyed by cate_id. removeLockedCoupons can then drop
 * vouchers whose lock has not yet ended.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VoucherCouponListBean implements Parser {

    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;
    public String voucher_rule;

    /**
     * Created in the constructor so it is non-null before parse; parse appends to it.
     */
    public ArrayList<VoucherCouponBean> discountCouponList;

    public VoucherCouponListBean() {
        discountCouponList = new ArrayList<>();
    }

    @Override
    public Object parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj != null && itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;
            page_num = jsonObject.optInt("page_num");
            rows_num = jsonObject.optInt("rows_num");
            rows_total = jsonObject.optInt("rows_total");
            page_total = jsonObject.optInt("page_total");

            // Read once and passed to every coupon, so all lock checks on a page use the same
            // server time.
            long current_time = jsonObject.optLong("current_time");
            JSONArray configJsonArray = jsonObject.optJSONArray("sys_config_list");
            voucher_rule = getRule(configJsonArray);

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            JSONObject cateJson = jsonObject.optJSONObject("user_voucher_cate_list");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    VoucherCouponBean couponBean = new VoucherCouponBean().parse(itemObject, current_time);
                    if (cateJson != null) {
                        // A cate_id with no matching entry gives null, which parseCate ignores, so
                        // that coupon keeps its title fields null.
                        JSONObject cateObject = cateJson.optJSONObject(couponBean.cate_id);
                        couponBean.parseCate(cateObject);
                    }
                    discountCouponList.add(couponBean);
                }
            }

        }

        return this;
    }


    /**
     * Follows sys_config_list[0].config_value.voucher_rule; if any level is missing it returns an
     * empty string, so voucher_rule is non-null after parse.
     */
    private String getRule(JSONArray configJsonArray) {
        if (configJsonArray != null) {
            JSONObject itemObj = configJsonArray.optJSONObject(0);
            if (itemObj != null) {
                JSONObject valueObj = itemObj.optJSONObject("config_value");
                if (valueObj != null) {
                    return valueObj.optString("voucher_rule");
                }
            }
        }

        return "";
    }

    /**
     * Removes through the iterator, so elements can be dropped while looping without a
     * ConcurrentModificationException; isLocked was fixed at parse time and is not checked again
     * against a newer time.
     */
    public void removeLockedCoupons() {
        if (discountCouponList != null && !discountCouponList.isEmpty()) {
            Iterator iterator = discountCouponList.iterator();
            while (iterator.hasNext()) {
                if (((VoucherCouponBean) iterator.next()).isLocked) {
                    iterator.remove();
                }
            }
        }
    }

}
