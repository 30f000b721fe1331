/*
 * Wraps a RegisteredAwardBean and fills it from a response that may be either a single JSON object
 * or an array of them.
 */
package com.sina.anime.bean.user;

import com.tortetor.common.bean.user.RegisteredAwardBean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class RegisteredAwardReceiveBean implements Parser<RegisteredAwardReceiveBean>, Serializable {
    public RegisteredAwardBean data = new RegisteredAwardBean();

    @Override
    public RegisteredAwardReceiveBean parse(Object itemObj, Object... objects) throws Exception {
        JSONObject jsonObject;
        if (itemObj instanceof JSONArray) {
            // For an array only the first element is used; an empty array makes getJSONObject
            // throw a JSONException, which parse passes to its caller.
            jsonObject = ((JSONArray) itemObj).getJSONObject(0);
        } else {
            // Any input that is not a JSONArray is cast directly to JSONObject.
            jsonObject = (JSONObject) itemObj;
        }
        data.parse(jsonObject);
        return this;
    }
}
