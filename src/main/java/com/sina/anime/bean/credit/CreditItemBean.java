/*
 * Describes one credit task: its base credits per action, its action limit and its per-day coin
 * rewards. It also carries display fields that the other credit parsers fill: creditSum,
 * currentProgress, continueVcoin and isCheckIn. parse sets only the configuration fields. The
 * display fields keep their defaults until CreditActivityConfigBean, CreditProgressBean and
 * CheckInBean write them.
 */
package com.sina.anime.bean.credit;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditItemBean implements Serializable {

    public String config_en_name;
    public String config_cn_name;
    public int incr_credit_num;
    public int incr_credit_limit;
    public int[] vcoin_reward_format;

    //界面显示数据
    public int creditSum; //当前总积分（基础+活动）
    public int currentProgress; //当前基础积分累积数
    public int continueVcoin; //当前签到情况的累计赠送墨币
    public boolean isCheckIn;


    /**
     * Returns the reward for a zero-based day index, or 0 when the array is absent or too short. A
     * negative index throws.
     */
    public int getConfigCoin(int index) {
        if (vcoin_reward_format != null && vcoin_reward_format.length > index) {
            return vcoin_reward_format[index];
        }

        return 0;
    }


    public void parse(JSONObject obj) {
        if (obj != null) {
            config_en_name = obj.optString("config_en_name");
            config_cn_name = obj.optString("config_cn_name");
            // These counts arrive as strings, so a missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException out of parse.
            incr_credit_num = Integer.valueOf(obj.optString("incr_credit_num"));
            incr_credit_limit = Integer.valueOf(obj.optString("incr_credit_limit"));

            JSONArray vcoin_reward_format_array = obj.optJSONArray("vcoin_reward_format");
            // An absent or empty array leaves vcoin_reward_format null, so getConfigCoin returns 0
            // for every day.
            if (vcoin_reward_format_array != null && vcoin_reward_format_array.length() > 0) {
                vcoin_reward_format = new int[vcoin_reward_format_array.length()];
                for (int i = 0; i < vcoin_reward_format_array.length(); i++) {
                    String reward = vcoin_reward_format_array.optString(i);
                    // A non-numeric reward entry throws here, which abandons the rest of the
                    // array.
                    vcoin_reward_format[i] = Integer.valueOf(reward);
                }
            }

        }
    }

    public void setCreditSum(int creditSum) {
        this.creditSum = creditSum;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public String toString() {
        return "CreditItemBean{" +
                "config_en_name='" + config_en_name + '\'' +
                ", config_cn_name='" + config_cn_name + '\'' +
                ", incr_credit_num=" + incr_credit_num +
                ", incr_credit_limit=" + incr_credit_limit +
                ", vcoin_reward_format=" + Arrays.toString(vcoin_reward_format) +
                ", creditSum=" + creditSum +
                ", currentProgress=" + currentProgress +
                ", continueVcoin=" + continueVcoin +
                '}';
    }
}
