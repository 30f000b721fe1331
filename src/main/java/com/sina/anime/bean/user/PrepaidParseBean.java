/*
 * Turns one recharge record JSON object into fields. It also builds payTypeMoney, a display line
 * that joins a channel label chosen by payType with productPrice and a currency suffix.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class PrepaidParseBean {

    public long userId;
    public String productPrice;
    public int productVcoinNum;
    public int payType;
    public String payTypeMoney;
    public long payTime;

    public PrepaidParseBean parseData(@NonNull JSONObject jsonObject) {

        // A null argument returns this instance with every field at its default.
        if (jsonObject != null) {
            userId = jsonObject.optLong("user_id");

            // Must be read before the switch below, which embeds it in payTypeMoney.
            productPrice = jsonObject.optString("product_price");

            productVcoinNum = jsonObject.optInt("product_vcoin_num");

            payType = jsonObject.optInt("pay_type");

            // Each of payType 1 to 4 selects its own label; e.g. type 2 with price "6" gives the
            // second label, then 6, then the suffix. Any other value, including 0 when the key is
            // missing, leaves payTypeMoney as it was, which is null on a fresh instance.
            switch (payType) {
                case 1:
                    payTypeMoney = "支付宝充值：" + productPrice + "元";
                    break;
                case 2:
                    payTypeMoney = "微信充值：" + productPrice + "元";
                    break;
                case 3:
                    payTypeMoney = "Apple充值：" + productPrice + "元";
                    break;
                case 4:
                    payTypeMoney = "华为充值：" + productPrice + "元";
                    break;
                default:
                    break;
            }

            payTime = jsonObject.optLong("pay_time");
        }

        return this;
    }
}
