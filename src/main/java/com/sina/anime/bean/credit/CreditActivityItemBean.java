/*
 * Reads one activity's credit amount and count limit for a single task, taken from activity_args
 * under that task's name.
 */
package com.sina.anime.bean.credit;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CreditActivityItemBean implements Serializable {
    public int credit;
    public int limit_num;

    public void parse(JSONObject obj, String config_en_name) {
        // Null input or an empty name returns early. In that case, and when the section is
        // missing, credit and limit_num stay 0, so the activity adds nothing to sums.
        if (obj == null || TextUtils.isEmpty(config_en_name)) {
            return;
        }


        //activity_args 过滤
        JSONObject activity_args = obj.optJSONObject("activity_args");
        if (activity_args != null) {
            JSONObject config = activity_args.optJSONObject(config_en_name);
            if (config != null) {
                credit = config.optInt("credit");
                limit_num = config.optInt("limit_num");
            }
        }
    }
}
