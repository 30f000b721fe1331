/*
 * Reads the user id and nickname from the user_row of a phone check response; both stay null when
 * data is not a JSONObject or user_row is absent.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CheckUserNewPhoneBean implements Parser<CheckUserNewPhoneBean> {
    public String user_id;
    public String user_nickname;

    @Override
    public CheckUserNewPhoneBean parse(Object data, Object... objects) throws Exception {
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            json = json.optJSONObject("user_row");
            if (json != null) {
                user_id = json.optString("user_id");
                user_nickname = json.optString("user_nickname");
            }
        }
        return this;
    }
}
