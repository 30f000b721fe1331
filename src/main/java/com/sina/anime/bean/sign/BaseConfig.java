/*
 * Derives today's check-in status and the streak length from the server's recent check-in log, and
 * reads the base reward rules: a flat credit amount per check-in, seven per-day vcoin amounts and
 * a description. SignIndexBean calls parse once and then builds its seven day cells from these
 * public fields.
 */
package com.sina.anime.bean.sign;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseConfig {
    public boolean isTodaySigned;
    public int continuityDay;
    public int incr_credit_num;
    public int[] baseVcoinArray;
    public String signDes;
    public String todayDate;

    /**
     * The defaults mean not signed, streak 0 and no rewards, which is what a missing log or a
     * missing config leaves in place.
     */
    public BaseConfig() {
        this.isTodaySigned = false;
        this.continuityDay = 0;
        this.incr_credit_num = 0;
        baseVcoinArray = new int[7];
    }

    public BaseConfig parse(String todayDate,JSONArray signArray, JSONObject creditCheckinConfigObj) {
        this.todayDate = todayDate;
        // Only a log of one or two entries is read; any other length keeps the defaults.
        if (signArray != null && signArray.length() > 0) {
            // With two entries, only the one dated today sets the streak; if neither matches,
            // continuityDay stays 0.
            if (signArray.length() == 2) {
                for (int i = 0; i < signArray.length(); i++) {
                    JSONObject signObj = signArray.optJSONObject(i);
                    if (signObj == null)
                        continue;

                    String day = signObj.optString("checkin_day");
                    int continuity = signObj.optInt("continuous_times_format");
                    if (day.equals(todayDate)){
                        isTodaySigned = true;
                        continuityDay = continuity;
                    }
                }
            } else if (signArray.length() == 1) {
                JSONObject signObj = signArray.optJSONObject(0);
                if (signObj != null) {
                    String day = signObj.optString("checkin_day");
                    int continuity = signObj.optInt("continuous_times_format");

                    // A single entry not dated today carries its streak forward, e.g. yesterday at
                    // 3 gives continuityDay 3, so the day cells put today at index 3.
                    if (day.equals(todayDate)){
                        isTodaySigned = true;
                        continuityDay = continuity;
                    }else {
                        isTodaySigned = false;
                        continuityDay = continuity;
                        if (continuity == 7) {
                            //今天没有签到，但是天数已为7，重新从头计算
                            continuityDay = 0;
                        }
                    }
                }
            }
        }

        // Without the config object, the sign status above is still returned, but the rewards stay
        // 0.
        if (creditCheckinConfigObj == null)
            return this;

        incr_credit_num = SignParseUtils.formatForInt(creditCheckinConfigObj.optString("incr_credit_num"));
        JSONArray vcoinArray = creditCheckinConfigObj.optJSONArray("vcoin_reward_format");//基础vcoin
        // Entries are numeric strings; formatForInt turns blank or non-numeric ones into 0.
        for (int i = 0; vcoinArray != null && i < vcoinArray.length(); i++) {
            baseVcoinArray[i] = SignParseUtils.formatForInt(vcoinArray.optString(i));
        }

        signDes = creditCheckinConfigObj.optString("config_desc");
        return this;
    }

    @Override
    public String toString() {
        return "BaseConfig{" +
                "isTodaySigned=" + isTodaySigned +
                ", continuityDay=" + continuityDay +
                ", incr_credit_num=" + incr_credit_num +
                ", baseVcoinArray=" + Arrays.toString(baseVcoinArray) +
                ", signDes='" + signDes + '\'' +
                ", todayDate='" + todayDate + '\'' +
                '}';
    }
}
