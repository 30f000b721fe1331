/*
 * Holds the sign string from a verification code response; it starts empty, parse overwrites it
 * only when given a JSONObject, and a missing key also gives an empty string.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class VerifyCodeBean implements Parser<VerifyCodeBean> {

    public String sign;

    public VerifyCodeBean() {
        sign = "";
    }

    @Override
    public VerifyCodeBean parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;

            sign = jsonObject.optString("sign");
        }
        return this;
    }
}
