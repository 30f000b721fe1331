/*
 * Holds one coupon or voucher owned by the user and decides whether it applies to a chosen
 * product. parse fills the type, map id and count from the owning record. parseCoupon fills
 * coupon, voucher and read-code details from three separate objects. canUseVoucher combines these
 * with product_type, productPrice and page_type, which neither parse method sets, so the caller
 * assigns them before asking.
 */
package com.sina.anime.bean.mobi;

import android.text.TextUtils;

import com.tortetor.common.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CouponItemBean implements Serializable {
    public int    coupon_type;
    public String coupon_map_id;
    public int coupon_num;
    public String    coupon_id;
    public String    coupon_name;
    public String    product_type;
    public String    productPrice;
    public String coupon_desc;
    public int       coupon_value;
    public int page_type;
    public String    cate_id;
    public String    cate_id_read;
    public String    cate_name_read;
    public String    code_type_read;
    public long   voucher_min_price;
    public long   voucher_price;
    public String voucher_title;
    public String voucher_intro;
    public String voucher_vip_product;
    public String voucher_vcoin_product;

    /**
     * Only the three outer fields are read here; the details come from parseCoupon.
     */
    public CouponItemBean parse(JSONObject result) {
        if (result != null) {
            coupon_type = result.optInt("coupon_type");
            coupon_map_id = result.optString("coupon_map_id");
            coupon_num = result.optInt("coupon_num");
        }
        return this;
    }

    /**
     * Each of the three objects may be null and fills only its own group of fields; a null group
     * keeps its defaults. The code object's "cate_id" goes into cate_id_read, so it does not
     * overwrite the voucher's cate_id.
     */
    public void parseCoupon(JSONObject coupon_object, JSONObject voucher_object, JSONObject code_object) {
        if (coupon_object != null) {
            coupon_id = coupon_object.optString("coupon_id");
            coupon_name = coupon_object.optString("coupon_name");
            coupon_desc = coupon_object.optString("coupon_desc");
            coupon_value = coupon_object.optInt("coupon_value");
        }

        if (voucher_object != null) {
            cate_id = voucher_object.optString("cate_id");
            voucher_title = voucher_object.optString("voucher_title");
            voucher_intro = voucher_object.optString("voucher_intro");
            voucher_min_price = voucher_object.optLong("voucher_min_price");
            voucher_price = voucher_object.optLong("voucher_price");
            voucher_vip_product = voucher_object.optString("voucher_vip_product");
            voucher_vcoin_product = voucher_object.optString("voucher_vcoin_product");
        }
        if (code_object != null) {
            cate_id_read = code_object.optString("cate_id");
            cate_name_read = code_object.optString("cate_name");
            code_type_read = code_object.optString("code_type");
        }
    }

    public boolean canUseVoucher() {
        //是否符合产品梯度
        boolean productGradient = false;

        // Page types 0 and 1 check the vcoin product list and type 2 checks the vip list. Any
        // other page_type leaves productGradient false, which rejects the voucher. Containment is
        // a substring test: product_type "3" against voucher_vcoin_product "1,3" passes.
        if (page_type == 0) {
            productGradient = !TextUtils.isEmpty(voucher_vcoin_product) && !TextUtils.isEmpty(product_type) && voucher_vcoin_product.indexOf(product_type) != -1;
        } else if (page_type == 1) {
            productGradient = !TextUtils.isEmpty(voucher_vcoin_product) && !TextUtils.isEmpty(product_type) && voucher_vcoin_product.indexOf(product_type) != -1;
        } else if (page_type == 2) {
            productGradient = !TextUtils.isEmpty(voucher_vip_product) && !TextUtils.isEmpty(product_type) && voucher_vip_product.indexOf(product_type) != -1;
        }

        //VOUCHERS-判断运营产品券的使用场景
        boolean canUseVoucher = coupon_type == 2
                && FormatUtils.parseYuanToCents(productPrice) >= voucher_min_price
                && productGradient;
        // All three conditions must hold: coupon_type is 2, the price converted by
        // FormatUtils.parseYuanToCents is at least voucher_min_price, and the product matches.
        // With a minimum of 600, a converted price of 600 passes and 599 fails.
        return canUseVoucher;
    }


}
