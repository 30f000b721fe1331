/*
 * Shared helpers for the check-in parsers: lenient string-to-int conversion, lookup of a day's
 * total in a reward log, and adding activity bonuses to a day cell.
 */
package com.sina.anime.bean.sign;

import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.LogUtil;

import java.util.List;

public class SignParseUtils {
    public static String TAG_Activity = "Activity";

    /**
     * Returns 0 for empty text or anything Integer.valueOf rejects; e.g. "12" gives 12, but "12a"
     * or "" gives 0.
     */
    public static int formatForInt(String str) {
        int num = 0;
        if (!StringUtils.isEmpty(str)) {
            try {
                num = Integer.valueOf(str);
            } catch (Exception e) {
            }
        }
        return num;
    }

    /**
     * Returns the total of the first non-null entry whose date_format equals date, or 0 when none
     * matches; list must not be null.
     */
    public static int getNumFromHistory(String date, List<History> list) {
        int num = 0;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                History obj = list.get(i);
                if (obj == null)
                    continue;

                if (date.equals(obj.date_format)) {
                    num = obj.total_num;
                    break;
                }
            }
        }

        return num;
    }

    /**
     * Every activity whose end_time is later than the cell's dateLong adds its credit and its
     * vcoin at the cell's index, and raises activityNum. Example: a base credit of 5 with two such
     * activities of 2 and 3 gives 10, and activityNum becomes 2.
     */
    public static void setActivityCreditAndVcoinFromActivity(DayItem item, List<ActivityConfig> list) {
        for (int i = 0; i < list.size(); i++) {
            ActivityConfig activity = list.get(i);
            if(activity == null)
                continue;

            LogUtil.logErrorTagged(TAG_Activity,"index:" + item.index +"  " + activity.toString());
            if(item.dateLong < activity.end_time){
                item.activityNum++;
                item.credit += activity.credit;
                LogUtil.logErrorTagged(TAG_Activity,"index:" + item.index + "  credit +" + activity.credit + " =" + item.credit );
                if(activity.vcoinArray != null && activity.vcoinArray.length > 0) {
                    item.vcoin += activity.vcoinArray[item.index];
                    LogUtil.logErrorTagged(TAG_Activity,"index:" + item.index +"  vacoin +" + activity.vcoinArray[item.index] +" =" + item.vcoin);
                }else {
                    LogUtil.logErrorTagged(TAG_Activity,"index:" + item.index + "  activity.vcoinArray == null");
                }
            }else {
                LogUtil.logErrorTagged(TAG_Activity,"index:" + item.index +"  不在活动范围");
            }
        }
    }
}
