/*
 * Builds a pay-activity offer from JSON through a static factory, which returns null when the
 * object is null or a required field cannot be read.
 */
package com.sina.anime.bean.mobi;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity implements Serializable {
    public String activity_id = "";
    public int activity_type ;
    public String pay_price ;
    public int reward_discount ;
    public int reward_credit ;
    public int reward_vcoin ;
    public int user_type = 1;

    public static PayActivity parse(JSONObject data) {
        if (data == null)
            return null;

        // "activity_id" and "activity_type" use getString and getInt, which throw JSONException
        // when a key is absent or cannot be converted. The catch turns that into a null result, so
        // callers must handle null. The other fields fall back to pay_price "", rewards 0 and
        // user_type 1, the same as the field default.
        PayActivity activity = null;
        try {
            activity = new PayActivity();
            activity.activity_id = data.getString("activity_id");
            activity.activity_type = data.getInt("activity_type");
            activity.pay_price = data.optString("pay_price","");
            activity.reward_discount = data.optInt("reward_discount",0);
            activity.reward_credit = data.optInt("reward_credit",0);
            activity.reward_vcoin = data.optInt("reward_vcoin",0);
            activity.user_type = data.optInt("user_type",1);
        } catch (JSONException e) {
            activity = null;
        }
        return activity;
    }

}
