/*
 * Collects the coupons offered for one pre-sale package and answers whether a voucher can be used
 * and which one is best. parseCoupon() looks the package up by ID in couponPackage and builds a
 * CouponItemBean for each coupon, joining in the three coupon maps by coupon_map_id. The voucher
 * queries then scan couponList, and userVoucherEnable can switch voucher use off.
 */
package com.sina.anime.bean.pay;

import android.text.TextUtils;

import com.sina.anime.bean.mobi.CouponItemBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayBeforePackage implements Serializable {
    /** mo币 */
    public static final int TYPE_MO_BI = 0;
    /** mo币包周 */
    public static final int TYPE_MO_BI_WEEK = 1;
    /** vip */
    public static final int TYPE_VIP = 2;

    /** 套餐ID */
    public String before_sale_package_id;
    /** 套餐价格 */
    public long package_price;
    /** 套餐名字 */
    public String package_name;
    /** 优惠券列表  {@link CouponItemBean} */
    public ArrayList<CouponItemBean> couponList = new ArrayList<>();
    /** 金额 */
    public String productPrice;
    /** 是否可用优惠券 */
    public boolean userVoucherEnable = true;
    /** 当前选中的优惠券 */
    public int currentVoucherPos;

    /**
     * productPrice and the package ID are stored before the early returns, so they are kept even
     * when no package data is found. Coupons are appended without clearing couponList, so a second
     * call adds them again. Each coupon is joined with the entry keyed by its coupon_map_id in
     * each of the three maps, and a map that is null yields a null entry. Coupons without a
     * coupon_map_id are dropped.
     */
    public void parseCoupon(String packageId, String productPrice, String product_type, int page_type, JSONObject couponPackage, JSONObject couponMapOne, JSONObject couponMapTwo, JSONObject couponMapThree) {
        this.productPrice = productPrice;
        this.before_sale_package_id = packageId;
        if (TextUtils.isEmpty(packageId)) {
            return;
        }

        if (couponPackage == null) {
            return;
        }
        JSONObject packageInfo = couponPackage.optJSONObject(packageId);

        if (packageInfo != null) {
            package_price = packageInfo.optLong("package_price");
            package_name = packageInfo.optString("package_name");

            JSONArray couponArray = packageInfo.optJSONArray("coupon_list");
            if (couponArray != null && couponArray.length() > 0) {
                for (int i = 0; i < couponArray.length(); i++) {
                    JSONObject couponItem = couponArray.optJSONObject(i);
                    CouponItemBean item = new CouponItemBean().parse(couponItem);
                    if (!TextUtils.isEmpty(item.coupon_map_id)) {
                        JSONObject mapOne = couponMapOne == null ? null : couponMapOne.optJSONObject(item.coupon_map_id);
                        JSONObject mapTwo = couponMapTwo == null ? null : couponMapTwo.optJSONObject(item.coupon_map_id);
                        JSONObject mapThree = couponMapThree == null ? null : couponMapThree.optJSONObject(item.coupon_map_id);
                        item.parseCoupon(mapOne, mapTwo, mapThree);
                        // Every kept coupon gets the same product price, product type and page
                        // type as the package, alongside whatever it parsed itself.
                        item.productPrice = this.productPrice;
                        //商品类型
                        item.product_type = product_type;
                        //套餐分类
                        item.page_type = page_type;
                        couponList.add(item);
                    }
                }
            }
        }
    }

    /** 是否有效的可用优惠券 */
    public boolean hasCanUseVoucher() {
        int num = 0;
        for (CouponItemBean bean : couponList) {
            if (bean.canUseVoucher()) num++;
        }
        return num > 0;
    }

    /** 是否有可以使用的优惠券 */
    public boolean canUseVoucher() {
        // Both conditions must hold: at least one coupon reports canUseVoucher(), and voucher use
        // has not been switched off through userVoucherEnable.
        return hasCanUseVoucher() && userVoucherEnable;
    }

    /**
     * Picks the usable coupon with the highest voucher_price, and because of >= a later coupon
     * wins a tie. For example, usable prices 5, 10, 10 give index 2. When no coupon is usable the
     * result stays 0, and getVoucherByPos() returns null for it only if the list is empty.
     */
    public int getBestVoucherPos() {
        long preAmount = 0;
        int preIndex = 0;
        for (int i = 0; i < couponList.size(); i++) {
            CouponItemBean bean = couponList.get(i);
            if (bean.canUseVoucher() && bean.voucher_price >= preAmount) {
                preIndex = i;
                preAmount = bean.voucher_price;
            }
        }
        return preIndex;
    }

    public CouponItemBean getVoucherByPos(int pos) {
        // Any index outside 0..size-1 yields null instead of throwing.
        if (pos >= couponList.size() || pos < 0) return null;
        return couponList.get(pos);
    }
}
