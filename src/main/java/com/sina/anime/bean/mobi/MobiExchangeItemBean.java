/*
 * Parses one exchange-shop product: its id, name, cover, vcoin and credit amounts, sort order and
 * creation time. The cover path is joined with the prefix passed in as mCvrfix through
 * ImageUrlUtils.prefixUrl. isSelected is UI state that parse never touches.
 */
package com.sina.anime.bean.mobi;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class MobiExchangeItemBean {
    public String productId = "";
    public String productName;
    public String productCover;
    public int productVcoinNum;
    public int productCreditNum;
    public int sort_num;
    public long create_time;
    public boolean isSelected = false;

    /**
     * A null object leaves productId as "" and the other fields at their defaults.
     */
    public MobiExchangeItemBean parse(JSONObject jsonObject,String mCvrfix) {
        if (jsonObject != null) {
            productId = jsonObject.optString("product_id");
            productName = jsonObject.optString("product_name");
            productCover = jsonObject.optString("product_cover");
            productCover = ImageUrlUtils.prefixUrl(productCover, mCvrfix);
            productVcoinNum = jsonObject.optInt("product_vcoin_num");
            productCreditNum = jsonObject.optInt("product_credit_num");
            sort_num = jsonObject.optInt("sort_num");
            create_time = jsonObject.optLong("create_time");
        }
        return this;
    }

}
