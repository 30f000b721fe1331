/*
 * Reads birth as a long from the user_row object of a response; it stays 0 when data or user_row
 * is missing.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class BirthBean implements Parser<BirthBean> {
    public long birth;

    @Override
    public BirthBean parse(Object data, Object... objects) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject user_row = ((JSONObject) data).optJSONObject("user_row");
            if (user_row != null) {
                birth = user_row.optLong("birth");
            }
        }
        return this;
    }
}
