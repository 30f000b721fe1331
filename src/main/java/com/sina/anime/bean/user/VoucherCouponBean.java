/*
 * Describes one discount voucher. parse reads ids, prices and times from a coupon object and
 * records the server time passed in, which decides whether the voucher is still locked. parseCate
 * then adds title, intro and number fields from the category object that VoucherCouponListBean
 * finds by cate_id. isMobi classifies the voucher by which product id is set.
 */
package com.sina.anime.bean.user;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * des: 代金券bean
 */
public class VoucherCouponBean {

    /**
     * 券类型id
     */
    public String cate_id;
    /**
     * 券活动id
     */
    public String voucher_id;
    /**
     * 券id
     */
    public String voucher_no;
    /**
     * 券产品id
     */
    public String voucher_product_no;
    /**
     * 券名称
     */
    public String voucher_title;
    /**
     * 券简介
     */
    public String voucher_intro;
    /**
     * 漫毫劵抵扣(点券产品id)
     */
    public String voucher_vcoin_product;
    /**
     * 会员券抵扣(会员产品id)
     */
    public String voucher_vip_product;
    /**
     * 代金券面值抵扣价格
     */
    public long voucher_price;
    /**
     * 最低可抵扣金额
     */
    public int voucher_min_price;
    /**
     * 锁定到期时间
     */
    public long lock_end_time;
    /**
     * 开始时间
     */
    public long start_time;
    /**
     * 结束时间
     */
    public long end_time;
    /**
     * 当前服务器时间
     */
    public long current_time;
    /**
     * 是否被锁定
     */
    public boolean isLocked = false;

    /**
     * True only when a coin product id is set and the VIP product id is empty, e.g. coin "p1" with
     * no VIP id gives true; a voucher with both set gives false.
     */
    public boolean isMobi() {
        return !TextUtils.isEmpty(voucher_vcoin_product) && TextUtils.isEmpty(voucher_vip_product);
    }

    public VoucherCouponBean parse(JSONObject couponObject, long current_time) {
        // Stored before the null check, so even a null coupon object keeps the server time.
        this.current_time = current_time;
        if (couponObject != null) {
            voucher_id = couponObject.optString("voucher_id");
            cate_id = couponObject.optString("cate_id");
            voucher_vip_product = couponObject.optString("voucher_vip_product");
            voucher_vcoin_product = couponObject.optString("voucher_vcoin_product");
            voucher_price = couponObject.optLong("voucher_price");
            voucher_min_price = couponObject.optInt("voucher_min_price");

            //锁定状态处理
            lock_end_time = couponObject.optLong("lock_end_time");
            // Locked while the lock end is later than the server time, e.g. lock end 1000 with
            // current 900 gives true; a missing lock_end_time reads as 0, which is unlocked for
            // any positive current time.
            isLocked = lock_end_time > current_time;

            this.start_time = couponObject.optLong("start_time");
            this.end_time = couponObject.optLong("end_time");

        }
        return this;
    }

    /**
     * Fills only the four display fields and ignores null, which arrives when no category matches
     * cate_id.
     */
    public void parseCate(JSONObject cateObject) {
        if (cateObject != null) {
            voucher_title = cateObject.optString("voucher_title");
            voucher_intro = cateObject.optString("voucher_intro");
            voucher_no = cateObject.optString("voucher_no");
            voucher_product_no = cateObject.optString("voucher_product_no");
        }
    }
}
