/*
 * Holds one welfare activity for the VIP page and decides whether its reward counts as received.
 * parse copies the activity fields and the server current_time, and looks up the coupon value by
 * reward_coupon_id. setRecived, hasReceive and getReceiveLeftDay then work in epoch seconds from
 * last_receive_time, current_time and reward_limit_num days. getZeroTime supplies the start of the
 * GMT+8 day of the last receipt, and both window calculations add reward_limit_num days to it.
 */
package com.sina.anime.bean.svip.mine;

import android.content.Context;
import android.text.TextUtils;

import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class SvipVipWelfareRecommnedInfo implements Serializable {

    public String activity_id;
    public String activity_name;
    public int activity_type;
    public String activity_pic;
    public String activity_desc;
    public int reward_show_type;
    public double reward_limit_num;
    public String reward_vcoin_num;
    public String reward_credit_num;
    public String reward_coupon_num;
    public String reward_coupon_id;
    public int click_type;
    public String link_url;
    public String show_label;


    public String reward_coupon_value = "";

    public SvipVipWelfareRecommnedInfo parse(SvipMineLocationBean parent, JSONObject cacheJson, JSONObject recommendListInfo) throws Exception {
        JSONObject couponInfos = recommendListInfo.optJSONObject("coupon_list");

        // current_time is the response's clock in seconds and defaults to 0; the window checks
        // compare against it rather than the device clock.
        current_time = recommendListInfo.optLong("current_time", 0);
        String site_image_head = recommendListInfo.optString("site_image");

        activity_id = cacheJson.optString("activity_id");
        activity_name = cacheJson.optString("activity_name");
        activity_type = cacheJson.optInt("activity_type");
        activity_pic = cacheJson.optString("activity_pic");

        activity_pic = ImageUrlHelper.completeUrl(activity_pic, site_image_head);

        activity_desc = cacheJson.optString("activity_desc");
        reward_show_type = cacheJson.optInt("reward_show_type");

        // optDouble with no fallback yields NaN when the key is missing, which makes hasReceive
        // report not received and getReceiveLeftDay return 1.
        reward_limit_num = cacheJson.optDouble("reward_limit_num");
        reward_vcoin_num = cacheJson.optString("reward_vcoin_num", "");
        reward_credit_num = cacheJson.optString("reward_credit_num", "");
        reward_coupon_num = cacheJson.optString("reward_coupon_num", "1");
        reward_coupon_id = cacheJson.optString("reward_coupon_id");
        click_type = cacheJson.optInt("click_type");
        link_url = cacheJson.optString("link_url");

        show_label = cacheJson.optString("show_label");

        last_receive_time = cacheJson.optLong("last_receive_time");

        // An unmatched coupon id, a null coupon_list or a missing coupon_value is swallowed and
        // leaves reward_coupon_value empty.
        try {
            if (!TextUtils.isEmpty(reward_coupon_id)) {
                JSONObject couponObj = couponInfos.getJSONObject(reward_coupon_id);
                reward_coupon_value = couponObj.getString("coupon_value");
            }
        } catch (Exception e) {
        }

        return this;
    }

    public long last_receive_time;
    public long current_time;

    //已领取
    public boolean recived = false;

    /**
     * Records the receipt locally with the server time from parse, so the window starts again from
     * the current day.
     */
    public void setRecived() {
        recived = true;
        last_receive_time = current_time;
    }

    //是否已领取
    public boolean hasReceive() {
        // Example: with zeroTime Z and reward_limit_num 1, the expiry is Z + 86400, so
        // current_time Z + 3600 counts as received and Z + 90000 does not. Types 3 and 6 count as
        // received only after setRecived.
        boolean result = true;

        if (!recived) {
            if (isOpenVipActivity()) {
                result = false;
            } else {
                long zeroTime = getZeroTime();
                double receiveExpireTime = reward_limit_num * 24.0 * 3600.0 + zeroTime;

                if (current_time < receiveExpireTime) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    public boolean isOpenVipActivity() {
        boolean result = false;
        if (activity_type == 3 || activity_type == 6) {
            result = true;
        }

        return result;
    }

    public int getReceiveLeftDay() {
        long zeroTime = getZeroTime();
        double receiveExpireTime = reward_limit_num * 24.0 * 3600.0 + zeroTime;
        double time = receiveExpireTime - current_time;

        int day = 1;
        // Example: 90000 seconds left is 1 whole day plus 3600, rounded up to 2; exactly 86400
        // stays 1; a past expiry gives 0 or less, which the floor lifts to 1.
        day = (int) (time / 86400.0);
        double surplusDay = time % 86400.0;
        if (surplusDay > 0) {
            day++;
        }
        day = Math.max(1, day);

        return day;
    }

    public long getZeroTime() {
        long zeroTime = last_receive_time;
        // A last_receive_time of 0 or less is returned unchanged, so the window is then measured
        // from the epoch.
        if (last_receive_time > 0) {
            try {
                SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
                dateFm.setTimeZone(TimeZone.getTimeZone("GMT+8"));

                // Formatting to a date and parsing it back in GMT+8 drops the time of day and
                // gives that day's midnight; seconds are converted to milliseconds and back.
                String zeroDateStr = dateFm.format(last_receive_time * 1000L);

                Date zeroDate = dateFm.parse(zeroDateStr);

                zeroTime = zeroDate.getTime() / 1000L;
            } catch (ParseException e) {
            }
        }

        return zeroTime;
    }

    public void jumpActivity(Context context) {
        if (context != null) {
            // The activity name goes in as the second argument, and 14 is passed where the other
            // recommendation jump passes from_location.
            PushTransferHelper.jumpActivity(context, PushBean.setValue(click_type, activity_name, null, link_url, null, 14));
        }
    }

}
