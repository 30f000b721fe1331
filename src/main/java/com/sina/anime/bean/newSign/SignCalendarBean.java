package com.sina.anime.bean.newSign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Sign-in calendar. Items are in list order, so list position i is day i+1. todayIndex is 1-based,
 * and 0 means no day was marked as today.
 */
public class SignCalendarBean implements Parser<SignCalendarBean> {

        public String checkin_end_msg;//":"string", // 签到结束提示文案
        public String award_advance_msg;//":"string",//预告奖励提示文案
        public int todayIndex;//":1,//今天是第几天,
        public int todayCheckInDay;//":1,//今天是第几天,
        public int make_up_times;
        public boolean isTodayChecked;
        public String checkin_repair_msg;// : 签到补签规则描述
        public String checkin_rule;// : 签到规则描述

        public boolean isShowDefault;
        public boolean isShowVipOne;
        public boolean isShowVipTwo;

        public List<SignItemBean> signItemList = new ArrayList<>();

        public SignCalendarBean (){
        }


        @Override
        public SignCalendarBean parse(Object json, Object... extra) throws Exception {
                if (json == null || !(json instanceof JSONObject)) {
                        return this;
                }

                JSONObject result = (JSONObject) json;
                JSONArray jsonArray = result.optJSONArray("calendar_list");
                JSONObject jsonObjectAward = result.optJSONObject("award_list");

                JSONObject objectConfig = result.optJSONObject("checkin_config");

                if (objectConfig != null){
                        make_up_times = objectConfig.optInt("make_up_times");
                        checkin_end_msg = objectConfig.optString("checkin_end_msg");
                        checkin_repair_msg = objectConfig.optString("checkin_repair_msg");
                        checkin_rule = objectConfig.optString("checkin_rule");
                        award_advance_msg = objectConfig.optString("award_advance_msg");
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject signJsonObj  = jsonArray.optJSONObject(i);

                                //当前数据
                                SignItemBean itemBean = new SignItemBean();
                                itemBean.parse(signJsonObj);
                                // If several days are marked "yes", the last one wins.
                                if ("yes".equals(itemBean.is_today)) {
                                        todayIndex = itemBean.index_day;
                                        todayCheckInDay = itemBean.checkin_day;
                                        isTodayChecked = itemBean.checkin_status == 2;
                                }
                                if (jsonObjectAward != null){
                                        // Rewards are keyed by the day number as a string, for
                                        // example "3".
                                        itemBean.parseAward(jsonObjectAward.optJSONArray(String.valueOf(itemBean.index_day)));
                                }
                                signItemList.add(itemBean);
                        }
                }


                for (int i = 0 ;i < signItemList.size() ; i ++){
                        SignItemBean signItemBean = signItemList.get(i);
                        if (signItemBean == null){
                                continue;
                        }

                        if (signItemBean.defaultAward != null && signItemBean.defaultAward.isShow()){
                                isShowDefault = true;
                        }

                        if (signItemBean.vipOneAward != null && signItemBean.vipOneAward.isShow()){
                                isShowVipOne = true;
                        }

                        if (signItemBean.vipTwoAward != null && signItemBean.vipTwoAward.isShow()){
                                isShowVipTwo = true;
                        }
                }

                // If no day has a visible default reward, the whole calendar is emptied. Every
                // getter then returns 0, an empty list or null.
                if (!isShowDefault){
                        signItemList.clear();
                }

                // This must run last, after the list is final, because it uses todayIndex and the
                // status counts.
                updateNoSignIndex();
                return this;
        }

        /**
         * Remaining make-up sign-ins: the allowance minus the days already filled (status 4). For
         * example, 3 allowed with 2 filled gives 1. The result is negative when more days were
         * filled than allowed.
         */
        public int getCanFillDays() {
                int canFillDays = 0;
                for (SignItemBean itemBean : signItemList) {
                        if (itemBean.checkin_status == 4) {//fill days +1
                                canFillDays ++;
                        }
                }
                return make_up_times - canFillDays;
        }

        /**
         * Counts days signed in on time (status 2) or filled later (status 4).
         */
        public int getCheckInDays() {
                int checkinDays = 0;
                for (SignItemBean itemBean : signItemList) {
                        int checkinStatus = itemBean.checkin_status;
                        if (checkinStatus == 2 || checkinStatus == 4) {//已签到 / 已补签
                                checkinDays++;
                        }
                }
                return checkinDays;
        }

        // latest day before today that was not checked in
        public SignItemBean getLatestNoSignDay() {

                // i is 0-based and todayIndex is 1-based, so i < todayIndex - 1 means strictly
                // before today.
                for (int i = signItemList.size() - 1; i >= 0; i--) {
                        SignItemBean itemBean = signItemList.get(i);
                        if (i < todayIndex - 1 // it's day is before today(today is not include)
                                && itemBean.checkin_status == 3 // day is can fill but not check in
                                ){
                                return itemBean;
                        }
                }
                return null;
        }

        /**
         * Returns 1-based numbers of missed days before today, newest first, up to the remaining
         * allowance. For example, todayIndex 5, days 2 and 4 missed and 1 fill left gives [4].
         */
        public List<Integer> getNoSignIndex() {

                int canFillDays = getCanFillDays();

                List<Integer> noSignList = new ArrayList<>();
                // The scan starts at today's position, which the condition then excludes. If
                // todayIndex is 0, the start is -1 and the result is empty.
                for (int i = Math.min(todayIndex - 1, signItemList.size() - 1); i >= 0; i--) {
                        SignItemBean itemBean = signItemList.get(i);
                        if (i < todayIndex - 1 // it's day is before today(today is not include)
                                && itemBean.checkin_status == 3 // day is can fill but not check in
                                && canFillDays > 0){
                                noSignList.add(i+1);
                                canFillDays --;
                        }
                }
                return noSignList;
        }

        public void updateNoSignIndex(){
                List<Integer> noSignIndex = getNoSignIndex();
                for (int i = 0 ; i < signItemList.size() ; i++){
                        SignItemBean item = signItemList.get(i);
                        if (item != null){
                                item.setNoSignList(noSignIndex);
                        }
                }
        }

        /**
         * Unlike getNoSignIndex, this accepts a missed day at any position, including days after
         * today.
         */
        public boolean hasNoSignCanFill(){
                for (SignItemBean signItemBean: signItemList) {
                        if (signItemBean.checkin_status == 3 && getCanFillDays() > 0) {
                                return true;
                        }
                }
                return false;
        }

        public SignItemBean getTodayDefaultItemBean(){
                // todayIndex is 1-based, so today is at list position todayIndex - 1.
                if (signItemList.size() >= todayIndex && todayIndex >= 1) {
                        return signItemList.get(todayIndex - 1);
                }
                return null;
        }

        public SignItemBean getNextDefaultItemBean(){
                // Returns the day after today, which is at list position todayIndex.
                if (signItemList.size() > todayIndex && todayIndex >= 1) {
                        return signItemList.get(todayIndex);
                }
                return null;
        }

        public SignItemBean getItemBean(int index){
                // index is 1-based. Out of range gives a new empty bean rather than null.
                if (signItemList.size() >= index && index >= 1){
                        return signItemList.get(index - 1);
                }
                return new SignItemBean();
        }

}
