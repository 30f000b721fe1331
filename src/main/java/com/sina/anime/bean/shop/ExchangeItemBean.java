/*
 * Holds one exchange record and the product it refers to. parse looks the product up by product_id
 * in a separate product map and parses it with the image host.
 */
package com.sina.anime.bean.shop;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ExchangeItemBean implements Serializable {

    public String log_id;
    public String user_id;
    public String code_id;
    public String product_id;
    public String exchange_code;
    public long pay_price;
    public long create_time;
    /**
     * Created with the bean, so it is never null even when no product is found; it then keeps
     * default fields.
     */
    public ProductItem productItem = new ProductItem();

    public void parse(JSONObject object, JSONObject productObject, String site_image) {
        if (object != null) {
            log_id = object.optString("log_id");
            user_id = object.optString("user_id");
            code_id = object.optString("code_id");
            product_id = object.optString("product_id");
            exchange_code = object.optString("exchange_code");
            pay_price = object.optLong("pay_price");
            create_time = object.optLong("create_time");

            // An empty product_id skips the lookup; an unknown id gives a null productJSON, which
            // ProductItem.parse ignores.
            if (productObject != null && !TextUtils.isEmpty(product_id)) {
                JSONObject productJSON = productObject.optJSONObject(product_id);
                productItem.parse(productJSON, site_image);
            }
        }
    }

}
