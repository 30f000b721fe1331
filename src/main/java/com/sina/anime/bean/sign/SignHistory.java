/*
 * Maps one check-in log record from JSON field by field, including the cycle start day and the
 * cycle streak. Missing keys become 0 or empty strings through the opt getters, and null JSON
 * leaves every field at its default.
 */
package com.sina.anime.bean.sign;

import org.json.JSONObject;

public class SignHistory {
    public String user_id;
    public String checkin_day;
    public int continuous_times;
    public String create_source;
    public int create_time;
    public String checkin_uuid;

    public int cycle_start_day;
    public int cycle_continuous_times;

    public SignHistory parseHistory(JSONObject json) {
        if (json != null) {
            user_id = json.optString("user_id");
            checkin_day = json.optString("checkin_day");
            continuous_times = json.optInt("continuous_times");
            create_source = json.optString("create_source");
            // create_time is read with optInt here, unlike the long timestamps in History.
            create_time = json.optInt("create_time");
            checkin_uuid = json.optString("checkin_uuid");
            cycle_start_day = json.optInt("cycle_start_day");
            cycle_continuous_times = json.optInt("cycle_continuous_times");
        }

        return this;
    }
}
