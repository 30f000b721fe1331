/*
 * One day's reward total from the user's log. Both parse methods read the same keys except the
 * total: parseCredit takes credit_total_num and parseVcoin takes vcoin_total_num.
 * SignParseUtils.getNumFromHistory matches date_format against a cell's date string, and null JSON
 * leaves the defaults.
 */
package com.sina.anime.bean.sign;

import org.json.JSONObject;

public class History {
    public long create_time;
    public String date_format;
    public int total_num;

    public History parseCredit(JSONObject json) {
        if (json != null) {
            create_time = json.optLong("create_time");
            date_format = json.optString("date_format");
            total_num = json.optInt("credit_total_num");
        }

        return this;
    }

    public History parseVcoin(JSONObject json) {
        if (json != null) {
            create_time = json.optLong("create_time");
            date_format = json.optString("date_format");
            total_num = json.optInt("vcoin_total_num");
        }

        return this;
    }
}
