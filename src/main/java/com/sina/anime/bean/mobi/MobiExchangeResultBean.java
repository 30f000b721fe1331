/*
 * Reads the outcome of an exchange: the product id, vcoin and credit amounts, and a status code
 * kept in a private field. Input that is not a JSONObject leaves productId as "" and the numbers
 * at 0.
 */
package com.sina.anime.bean.mobi;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class MobiExchangeResultBean implements Parser<MobiExchangeResultBean> {
    public String productId = "";
    public int productVcoinNum;
    public int productCreditNum;
    private int productStatus;

    @Override
    public MobiExchangeResultBean parse(Object data, Object... objs) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            productId = jsonObject.optString("product_id");
            productVcoinNum = jsonObject.optInt("product_vcoin_num");
            productCreditNum = jsonObject.optInt("product_credit_num");
            productStatus = jsonObject.optInt("product_status");
        }
        return this;
    }

}
