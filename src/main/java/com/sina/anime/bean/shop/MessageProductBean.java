/*
 * Builds a product summary from a product JSON object plus three values passed in separately: the
 * exchange code, the payment time and a QR image path. The time is kept both raw and as a string
 * from DateUtils.formatDate. The QR path and product_cover1 each go through
 * ImageUrlUtils.prefixUrl with site_image.
 */
package com.sina.anime.bean.shop;

import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageProductBean implements Serializable {

    public String product_id;
    /**
     * Starts as an empty string, so a bean built from a null object still has a non-null name.
     */
    public String product_name = "";
    public String product_cover1;
    public int product_type;
    public long product_num;
    public int product_status;

    public int exchange_day_limit;//每日兑换限制
    public int exchange_total_limit;//总兑换次数限制

    public int is_first;//是否首次
    public int is_vip;//是否vip
    public long product_price;//价格
    public long product_show_price;//划线价
    public String service_qrcode;
    public String code_value;
    public String exchangeData;
    public long exchange_time;

    /**
     * The passed-in values are stored before the null check, so they are set even when object is
     * null; only the product fields depend on object.
     */
    public MessageProductBean parse(JSONObject object, String site_image, String code_value, long pay_time, String qr) {
        this.code_value = code_value;
        this.exchange_time = pay_time;
        this.service_qrcode = ImageUrlUtils.prefixUrl(qr, site_image);
        // Formats the same pay_time that is stored in exchange_time.
        exchangeData = DateUtils.formatDate(pay_time);
        if (object != null) {
            product_id = object.optString("product_id");
            product_name = object.optString("product_name");
            product_cover1 = object.optString("product_cover1");
            product_cover1=ImageUrlUtils.prefixUrl(product_cover1, site_image);
            product_type = object.optInt("product_type");
            product_num = object.optLong("product_num");
            product_status = object.optInt("product_status");

            exchange_day_limit = object.optInt("exchange_day_limit");
            exchange_total_limit = object.optInt("exchange_total_limit");

            // Kept as raw ints here, unlike ProductDetailBean, which turns the same keys into
            // booleans.
            is_first = object.optInt("is_first");
            is_vip = object.optInt("is_vip");

            product_price = object.optLong("product_price");
            product_show_price = object.optLong("product_show_price");
        }
        return this;
    }

}
