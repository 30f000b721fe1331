/*
 * Parser for a check-in result that keeps only the message text from the credit_row object.
 * Non-JSON input or a missing credit_row leaves message null, and the method still returns this.
 */
package com.sina.anime.bean.sign;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CreditBean implements Parser{

    public String message;

    @Override
    public Object parse(Object data, Object... args) throws Exception {
        if (data == null || !(data instanceof JSONObject))
            return this;

        JSONObject json = (JSONObject) data;
        JSONObject credit_row = json.optJSONObject("credit_row");
        if (credit_row != null) {
            message = credit_row.optString("message");
        }

        return this;
    }
}
