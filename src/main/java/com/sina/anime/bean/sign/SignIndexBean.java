/*
 * Builds the check-in page model: the banner, the base rules, and a seven-cell strip in which each
 * cell knows its date, whether it is past, today or future, and what it pays. parse fills Qgirl
 * and BaseConfig, collects the activity configs and the credit and vcoin logs into lists, then
 * walks the seven indexes: past rewards come from the logs, and today's and future rewards come
 * from the base rules plus active activities. resetTodaySignedData patches the model after a
 * successful check-in without reparsing.
 */
package com.sina.anime.bean.sign;

import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SignIndexBean implements Parser {

    public static String TAG = "SignIndexBean";

    public Qgirl qgirl;
    public BaseConfig baseConfig;
    public DayItem[] sevenDays;
    /**
     * Set only when the input is null or not a JSONObject, so callers can tell an empty response
     * from a parsed one.
     */
    public boolean isObjNull = false;

    public SignIndexBean() {
        qgirl = new Qgirl();
        baseConfig = new BaseConfig();
        // The cells stay null until parse runs.
        sevenDays = new DayItem[7];
    }

    @Override
    public Object parse(Object data, Object... args) throws Exception {
        if (data == null || !(data instanceof JSONObject)){
            isObjNull = true ;
            return this;
        }
        JSONObject json = (JSONObject) data;

        JSONObject checkin_banner = json.optJSONObject("checkin_banner");
        qgirl.parse(checkin_banner);

        String todayDate = json.optString("today_date");
        JSONArray signArray = json.optJSONArray("checkin_log_list");
        JSONObject creditCheckinConfigObj = json.optJSONObject("credit_checkin_config");//基础配置
        baseConfig.parse(todayDate,signArray, creditCheckinConfigObj);

        JSONArray activityConfigArray = json.optJSONArray("credit_activity_config_list");//活动列表
        List<ActivityConfig> activityList = new ArrayList<>();
        if (activityConfigArray != null && activityConfigArray.length() > 0) {
            for (int i = 0; i < activityConfigArray.length(); i++) {
                JSONObject obj = activityConfigArray.optJSONObject(i);
                if (obj == null)
                    continue;

                // ActivityConfig.parse returns null when activity_args or its checkin block is
                // missing, and such entries are dropped.
                ActivityConfig activityConfig = new ActivityConfig().parse(obj);
                if (activityConfig != null) {
                    activityList.add(activityConfig);
                }
            }
        }

        JSONArray creditLogArray = json.optJSONArray("user_credit_log_list");//历史积分信息
        List<History> creditHistoryList = new ArrayList<>();
        if (creditLogArray != null && creditLogArray.length() > 0) {
            for (int i = 0; i < creditLogArray.length(); i++) {
                JSONObject obj = creditLogArray.optJSONObject(i);
                if (obj == null)
                    continue;

                History history = new History().parseCredit(obj);
                creditHistoryList.add(history);
            }
        }

        JSONArray vcoinLogArray = json.optJSONArray("user_vcoin_log_list");//历史vcoin信息
        List<History> vcoinHistoryList = new ArrayList<>();
        if (vcoinLogArray != null && vcoinLogArray.length() > 0) {
            for (int i = 0; i < vcoinLogArray.length(); i++) {
                JSONObject obj = vcoinLogArray.optJSONObject(i);
                if (obj == null)
                    continue;

                History history = new History().parseVcoin(obj);
                vcoinHistoryList.add(history);
            }
        }

        // todayIndex places today within the seven-day cycle. Signed with continuityDay 3 gives 2,
        // so cells 0 and 1 are past; not signed with continuityDay 3 gives 3. Signed with
        // continuityDay 0 gives -1, which makes all seven cells future.
        boolean isTodaySigned = baseConfig.isTodaySigned;
        int todayIndex = baseConfig.continuityDay;
        if (isTodaySigned)
            todayIndex -= 1;


        LogUtil.logErrorTagged(TAG, "  ");
        LogUtil.logErrorTagged(TAG, "todayIndex:" + todayIndex + "  baseConfig:" + baseConfig.toString());
        LogUtil.logErrorTagged(TAG, "  ");
        for (int i = 0; i < sevenDays.length; i++) {
            DayItem dayItem = new DayItem();
            dayItem.index = i;

            //*==日期==*//
            dayItem.dateStr = DateUtils.shiftDate(todayDate,-(todayIndex-i));
            dayItem.dateLong = DateUtils.parseCompactDate(dayItem.dateStr);

            LogUtil.logErrorTagged(TAG, "index:" + i + "  日期信息 " + dayItem.dateStr + " " + dayItem.dateLong);

            // Past cells are shown as signed, and their amounts come from the logs; a date missing
            // from a log yields 0.
            if (i < todayIndex) {
                //*==历史的==*//
                dayItem.state = 0;
                dayItem.isSigned = true;

                dayItem.credit = SignParseUtils.getNumFromHistory(dayItem.dateStr, creditHistoryList);
                dayItem.vcoin = SignParseUtils.getNumFromHistory(dayItem.dateStr, vcoinHistoryList);
                LogUtil.logErrorTagged(TAG, "index:" + dayItem.index + "  历史积分信息 state:" + dayItem.state +
                        "  isSigned:" + dayItem.isSigned +
                        "  total-credit:" + dayItem.credit +
                        "  total-vcoin:" + dayItem.vcoin);

            } else if (i == todayIndex) {
                //*==今日的==*//
                dayItem.state = 1;
                dayItem.isSigned = baseConfig.isTodaySigned;

                // Credit is the same flat base for every non-past cell, and vcoin is chosen by
                // cell index rather than by date; setActivityCreditAndVcoinFromActivity then adds
                // each activity's bonus on top.
                dayItem.credit = baseConfig.incr_credit_num;
                dayItem.vcoin = baseConfig.baseVcoinArray[i];
                LogUtil.logErrorTagged(TAG, "index:" + dayItem.index + "  今日基础积分信息 state:" + dayItem.state +
                        "  isSigned:" + dayItem.isSigned +
                        "  base-credit:" + dayItem.credit +
                        "  base-vcoin:" + dayItem.vcoin);
                //*如果在活动时间范围内的话需要叠加活动规则到基础规则上
                SignParseUtils.setActivityCreditAndVcoinFromActivity(dayItem,activityList);

            } else if (i > todayIndex) {
                //*==未来的==*//
                dayItem.state = 2;
                dayItem.isSigned = false;

                dayItem.credit = baseConfig.incr_credit_num;
                dayItem.vcoin = baseConfig.baseVcoinArray[i];
                LogUtil.logErrorTagged(TAG, "index:" + dayItem.index + "  未来基础积分信息 state:" + dayItem.state +
                        "  isSigned:" + dayItem.isSigned +
                        "  base-credit:" + dayItem.credit +
                        "  base-vcoin:" + dayItem.vcoin);

                // Future cells get the same activity bonuses as today, judged by each cell's own
                // date.
                SignParseUtils.setActivityCreditAndVcoinFromActivity(dayItem,activityList);
            }
            LogUtil.logErrorTagged(TAG, "解析结束：" + dayItem.toString());
            LogUtil.logErrorTagged(TAG, "    ");

            sevenDays[i] = dayItem;
        }
        return this;
    }


    //签到成功后将今日标记为已签到
    public SignIndexBean resetTodaySignedData(){
        // Mirrors a successful check-in: the streak grows by one and the today cell (state 1) is
        // marked signed, while cell states and amounts are left as they were. Each sevenDays entry
        // is read, so parse must have filled them first.
        baseConfig.isTodaySigned = true;
        baseConfig.continuityDay++;
        for (int i =0;i<sevenDays.length;i++){
            DayItem dayItem = sevenDays[i];
            if(dayItem.state == 1 ){
                dayItem.isSigned = true;
            }
        }
        return this;
    }
}
