/*
 * Parses one recharge product: its id, name, price string and vcoin amount, plus a cover joined
 * with the mCover prefix through ImageUrlUtils.prefixUrl.
 */
package com.sina.anime.bean.mobi;

import androidx.annotation.NonNull;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RechargeItem implements Serializable {

    public String productId = "";
    public String productName;
    public String productCover;
    public String productPrice;
    public int productVcoinNum;

    /**
     * RechargeListBean passes optJSONObject results here, and those can be null. In that case the
     * check returns an item with productId "" and its other fields null.
     */
    public RechargeItem parse(@NonNull JSONObject jsonObject,String mCover) {
        if (jsonObject != null) {
            productId = jsonObject.optString("product_id");
            productName = jsonObject.optString("product_name");
            productCover = jsonObject.optString("product_cover");
            productCover = ImageUrlUtils.prefixUrl(productCover,mCover);
            productPrice = jsonObject.optString("product_price");
            productVcoinNum = jsonObject.optInt("product_vcoin_num");
        }
        return this;
    }
}
