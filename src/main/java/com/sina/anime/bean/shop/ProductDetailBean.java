/*
 * Parses a product detail response into flat fields, in a fixed order. First comes the product
 * row, with both covers prefixed by site_image, then the exchange count. Next come two flags that
 * record whether fav_row and wx_pass_row hold a user_id, and last the three QR code entries from
 * the recommend block. parseProductRow and parseRecommend use getJSONObject and getJSONArray, so a
 * missing product_row, recommend block or QR array, or an empty array, throws JSONException out of
 * parse. Fields set by earlier steps stay set when a later step throws.
 */
package com.sina.anime.bean.shop;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ProductDetailBean implements Parser<ProductDetailBean>, Serializable {
    public String product_id;
    public String product_name;
    public String product_cover1;
    public String product_cover2;
    public String product_desc;
    public int product_type;
    public int product_price;
    public int product_show_price;
    public int product_num;
    public int fav_num;
    public int exchange_day_limit;
    public int exchange_times;
    public boolean is_first;
    public boolean is_vip;
    public boolean fav;
    public boolean wxBind;

    /**
     * Empty defaults keep these non-null until parseRecommend assigns them.
     */
    public String joinQrCode = "";
    public String joinContent = "";
    public String customerQrCode = "";
    public String customerContent = "";
    public String customerQrCode2 = "";
    public String customerContent2 = "";

    /**
     * fav is true only when fav_row is an object with a non-empty user_id; any other case sets it
     * false, overwriting an earlier value.
     */
    private void parseFavRow(JSONObject jsonObject) throws Exception {
        JSONObject fav_row_obj = jsonObject.optJSONObject("fav_row");
        if (fav_row_obj != null && !TextUtils.isEmpty(fav_row_obj.optString("user_id"))) {
            fav = true;
        } else {
            fav = false;
        }
    }

    /**
     * site_image is read from the top-level object, not from product_row.
     */
    private void parseProductRow(JSONObject jsonObject) throws Exception {
        JSONObject product_row_obj = jsonObject.getJSONObject("product_row");
        String site_image = jsonObject.optString("site_image");
        product_id = product_row_obj.optString("product_id");
        product_name = product_row_obj.optString("product_name");
        product_cover1 = product_row_obj.optString("product_cover1");
        product_cover1 = ImageUrlUtils.prefixUrl(product_cover1, site_image);
        product_cover2 = product_row_obj.optString("product_cover2");
        product_cover2 = ImageUrlUtils.prefixUrl(product_cover2, site_image);
        product_desc = product_row_obj.optString("product_desc");
        product_type = product_row_obj.optInt("product_type");
        product_price = product_row_obj.optInt("product_price");
        product_show_price = product_row_obj.optInt("product_show_price");
        product_num = product_row_obj.optInt("product_num");
        fav_num = product_row_obj.optInt("fav_num");
        exchange_day_limit = product_row_obj.optInt("exchange_day_limit");
        // True only for the string "1"; optString also turns a numeric 1 into "1", so 1 and "1"
        // both count, while 0, 2 or a missing key give false.
        is_first = "1".equalsIgnoreCase(product_row_obj.optString("is_first"));
        is_vip = "1".equalsIgnoreCase(product_row_obj.optString("is_vip"));
    }

    private void parseRecommend(JSONObject jsonObject) throws Exception {
        String site_image = jsonObject.optString("site_image");
        // Only the first element of each array is used; getJSONObject(0) throws on an empty array.
        JSONObject join_group_obj = jsonObject.getJSONObject("recommend").getJSONArray("app_jisu_walnut_shop_join_group_qr_code").getJSONObject(0);
        joinQrCode = join_group_obj.optString("image_url");
        joinQrCode = ImageUrlUtils.prefixUrl(joinQrCode, site_image);
        joinContent = join_group_obj.optString("remark");
        JSONObject customer_qr_code_obj = jsonObject.getJSONObject("recommend").getJSONArray("app_jisu_walnut_shop_customer_qr_code").getJSONObject(0);
        customerQrCode = customer_qr_code_obj.optString("image_url");
        customerQrCode = ImageUrlUtils.prefixUrl(customerQrCode, site_image);
        customerContent = customer_qr_code_obj.optString("remark");
        JSONObject customer_qr_code_obj2 = jsonObject.getJSONObject("recommend").getJSONArray("app_jisu_walnut_shop_customer_qr_code2").getJSONObject(0);
        customerQrCode2 = customer_qr_code_obj2.optString("image_url");
        customerQrCode2 = ImageUrlUtils.prefixUrl(customerQrCode2, site_image);
        customerContent2 = customer_qr_code_obj2.optString("remark");
    }

    /**
     * Same rule as parseFavRow, applied to wx_pass_row and wxBind.
     */
    private void parseWXPassRow(JSONObject jsonObject) throws Exception {
        JSONObject wx_pass_row = jsonObject.optJSONObject("wx_pass_row");
        if (wx_pass_row != null && !TextUtils.isEmpty(wx_pass_row.optString("user_id"))) {
            wxBind = true;
        } else {
            wxBind = false;
        }
    }

    @Override
    public ProductDetailBean parse(Object json, Object... args) throws Exception {
        // A non-JSONObject argument throws ClassCastException here; a null one fails with
        // NullPointerException in parseProductRow.
        JSONObject jsonObject = (JSONObject) json;
        parseProductRow(jsonObject);
        exchange_times = jsonObject.optInt("exchange_times");
        parseFavRow(jsonObject);
        parseWXPassRow(jsonObject);
        // Runs last, so a missing recommend block still leaves the product, count and both flags
        // filled before the exception propagates.
        parseRecommend(jsonObject);
        return this;
    }
}
