/*
 * Parses one check-in activity entry from JSON into a time window, a credit bonus and seven
 * per-day vcoin bonuses, which SignParseUtils later adds onto a day's base reward. parse fills the
 * fields in place and returns this, or null when the nested checkin block is absent.
 */
package com.sina.anime.bean.sign;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityConfig {
    private String activity_id;
    private String activity_title;
    public long start_time;// 开始时间
    public long end_time;// 结束时间

    public int credit;
    public int[] vcoinArray;

    /**
     * vcoinArray starts as seven zeros, one slot per day index, so days the server leaves out add
     * nothing.
     */
    public ActivityConfig() {
        vcoinArray = new int[7];
    }

    public ActivityConfig parse(JSONObject json) {
        if (json == null)
            return null;

        activity_id = json.optString("activity_id");
        activity_title = json.optString("activity_title");
        start_time = json.optLong("start_time");
        // Values below 100000000000 are multiplied by 1000, so 1600000000 becomes 1600000000000,
        // while larger values pass unchanged; end_time gets the same rule.
        if (start_time < 100000000000L) {
            start_time *= 1000;
        }
        end_time = json.optLong("end_time");
        if (end_time < 100000000000L) {
            end_time *= 1000;
        }

        // Returning null here, after the times are already set, makes SignIndexBean drop this
        // activity.
        JSONObject jsonArgs = json.optJSONObject("activity_args");
        if (jsonArgs == null)
            return null;

        JSONObject jsonCKIN = jsonArgs.optJSONObject("checkin");
        if (jsonCKIN == null)
            return null;

        credit = jsonCKIN.optInt("credit");

        JSONArray array = jsonCKIN.optJSONArray("vcoin_format");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                vcoinArray[i] = SignParseUtils.formatForInt(array.optString(i));
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "ActivityConfig{" +
                "start_time=" + start_time +
                ", end_time=" + end_time +
                ", credit=" + credit +
                ", vcoinArray=" + Arrays.toString(vcoinArray) +
                '}';
    }
}
