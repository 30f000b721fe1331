/*
 * Derives check-in state for the credit task list. parse scans the server's check-in records to
 * find the current streak and whether today is checked in, then writes that flag onto the
 * "checkin" item. parseCheckInAllCoin sums the coin rewards for the streak day from the activity
 * configs and stores the total on the same item. Both methods find that item by config_en_name and
 * leave it untouched when it is absent.
 */
package com.sina.anime.bean.credit;

import android.text.TextUtils;
import android.util.Log;

import com.tortetor.common.utils.DateUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInBean {

    /**
     * Linear search that returns the first non-null item whose config_en_name is "checkin", or
     * null.
     */
    private CreditItemBean getCheckInItemBean(List<CreditItemBean> listDatas) {
        for (int i = 0; i < listDatas.size(); i++) {
            CreditItemBean creditItemBean = listDatas.get(i);
            if (creditItemBean != null && "checkin".equals(creditItemBean.config_en_name)) {
                return creditItemBean;
            }
        }
        return null;
    }

    /**
     * 解析签到记录，设置签到状态并返回连续签到天数
     */
    public int parse(String currentDay, JSONArray arrayList, List<CreditItemBean> listDatas) {
        // Any missing input returns a streak of 0 without touching the item's isCheckIn flag.
        if (TextUtils.isEmpty(currentDay) || arrayList == null || arrayList.length() <= 0 || listDatas == null || listDatas.isEmpty()) {
            return 0;
        }

        CreditItemBean itemBean = getCheckInItemBean(listDatas);
        boolean isCheckIn = false;
        int checkInDays = 0;
        for (int i = 0; i < arrayList.length(); i++) {
            JSONObject object = arrayList.optJSONObject(i);
            if (object != null) {
                String checkDay = object.optString("checkin_day");
                int continousDays = object.optInt("continuous_times");
                //第一个时间——当前日期
                if (checkDay.equals(currentDay) && continousDays > 0) {
                    isCheckIn = true;
                    checkInDays = continousDays;
                    break;
                }

                //第二个时间——昨天
                if (checkDay.equals(DateUtils.shiftDate(currentDay, -1))) {
                    isCheckIn = false;
                    checkInDays = continousDays + 1;
                }
            }
        }

        //设置签到状态
        if (itemBean != null) {
            // Set even when neither record is found, which resets the flag to false.
            itemBean.isCheckIn = isCheckIn;
        }

        return checkInDays;
    }


    public void parseCheckInAllCoin(int continue_days, JSONArray arrayList, List<CreditItemBean> listDatas) {
        // Only streak days 1 to 7 are handled, matching the seven-entry reward arrays read below.
        if (continue_days <= 0 || continue_days > 7 || listDatas == null || listDatas.isEmpty()) {
            return;
        }

        int continueVcoin = 0;
        if (arrayList != null && arrayList.length() > 0) {
            for (int i = 0; i < arrayList.length(); i++) {
                JSONObject object = arrayList.optJSONObject(i);
                if (object != null) {
                    JSONObject activity_args = object.optJSONObject("activity_args");
                    if (activity_args != null) {
                        JSONObject checkin = activity_args.optJSONObject("checkin");
                        if (checkin != null) {
                            JSONArray jsonArray = checkin.optJSONArray("vcoin_format");
                            // Only activity configs with exactly seven daily values count. The
                            // value at index continue_days - 1 is added, so day 3 reads the third
                            // entry.
                            if (jsonArray != null && jsonArray.length() == 7) {
                                if (continue_days - 1 >= 0) {
                                    String cost_vcoin = jsonArray.optString(continue_days - 1);
                                    try {
                                        // A non-numeric entry is logged and skipped, leaving the
                                        // sum unchanged.
                                        continueVcoin += Integer.valueOf(cost_vcoin);
                                    } catch (Exception e) {
                                        Log.i("Exception", ": " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        CreditItemBean checkInItemBean = getCheckInItemBean(listDatas);
        if (checkInItemBean == null) {
            return;
        }
        if (continue_days - 1 >= 0) {
            // The total is the base reward for that day from vcoin_reward_format plus all activity
            // bonuses; for example, base 5 and activity 10 give 15.
            checkInItemBean.continueVcoin = checkInItemBean.getConfigCoin(continue_days - 1) + continueVcoin;
        } else {
            checkInItemBean.continueVcoin = 0;
        }
    }
}
