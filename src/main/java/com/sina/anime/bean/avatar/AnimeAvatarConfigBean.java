/*
 * Reads the camera settings from a response's sys_config_list into a daily unlock limit, nine mask
 * prices and an ad count. It also copies the daily display window into SharedPrefs. The static
 * show() reads only that stored window, so it reflects the last parse. Before any parse it sees
 * the prefs default, and it checks the current time of day in seconds against that window.
 */
package com.sina.anime.bean.avatar;

import com.sina.anime.utils.CurrentTime;
import com.tortetor.common.utils.SharedPrefs;

import java.util.Calendar;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * @Describe 拍照上传配置
 */

public class AnimeAvatarConfigBean implements Parser<AnimeAvatarConfigBean> {

    public int day_unlock_limit;//每天最多解锁数量
    public int[] maskPrice;//解锁价格
    public int camera_adv_times;//拍摄次次数
    /**
     * Seconds since local midnight, the same unit show() builds from the clock.
     */
    public int day_start_time;
    public int day_end_time;

    /**
     * Example: 14:30:05 gives 14*3600 + 30*60 + 5 = 52205, which shows only if start <= 52205 <=
     * end, both bounds inclusive. A window with start greater than end can never match.
     */
    public static boolean show() {
        int totalSec = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(CurrentTime.getCurrentTime());

        //获取时分秒
        totalSec += calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60; // 时
        totalSec += calendar.get(Calendar.MINUTE) * 60; // 分
        totalSec += calendar.get(Calendar.SECOND); // 秒

        // Taken from prefs written by parse(), not from instance fields, so this static check
        // needs no bean instance.
        int startTime = SharedPrefs.getInstance().getInt("day_start_time");
        int endTime = SharedPrefs.getInstance().getInt("day_end_time");

        if (totalSec >= startTime && totalSec <= endTime) {
            return true;
        }
        return false;
    }

    public AnimeAvatarConfigBean() {
        // Nine slots: index 0 holds the no-mask price and indexes 1 to 8 the mask style prices.
        maskPrice = new int[9];
    }

    @Override
    public AnimeAvatarConfigBean parse(Object json, Object... obs) throws Exception {

        JSONObject jsonObject = (JSONObject) json;
        // getJSONObject throws if sys_config_list or the camera setting is missing, so the whole
        // parse fails. Absent inner keys read through optInt become 0.
        JSONObject sysList = jsonObject.getJSONObject("sys_config_list");

        JSONObject cameraStyleList = sysList.getJSONObject("comic_camera_config_setting").getJSONObject("config_value");
        day_start_time = cameraStyleList.optInt("day_start_time");
        day_end_time = cameraStyleList.optInt("day_end_time");

        // Persisted so that show() can answer later without this object.
        SharedPrefs.getInstance().putInt("day_start_time", day_start_time);
        SharedPrefs.getInstance().putInt("day_end_time", day_end_time);

        day_unlock_limit = cameraStyleList.optInt("day_unlock_limit");

        maskPrice[0] = cameraStyleList.optInt("no_mask_style_price");
        maskPrice[1] = cameraStyleList.optInt("mask_style_price1");
        maskPrice[2] = cameraStyleList.optInt("mask_style_price2");
        maskPrice[3] = cameraStyleList.optInt("mask_style_price3");
        maskPrice[4] = cameraStyleList.optInt("mask_style_price4");
        maskPrice[5] = cameraStyleList.optInt("mask_style_price5");
        maskPrice[6] = cameraStyleList.optInt("mask_style_price6");
        maskPrice[7] = cameraStyleList.optInt("mask_style_price7");
        maskPrice[8] = cameraStyleList.optInt("mask_style_price8");

        // Read from the top-level object, not from the camera config_value block.
        camera_adv_times = jsonObject.optInt("camera_adv_times");

        return this;
    }
}
