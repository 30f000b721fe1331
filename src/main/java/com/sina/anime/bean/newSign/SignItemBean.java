/*
 * Holds one day of a sign-in calendar and the up to three rewards for that day, filled from JSON
 * by parse() for the day fields and by parseAward() for the reward slots. The rest are derived
 * queries over the default, first-VIP and second-VIP rewards. They treat an award_type of "1" as a
 * won reward, pick a reward by the TYPE_* key, and decide whether to show that reward, its VIP-day
 * label or the fill-in option. For the fill-in option, noSignList must first be supplied through
 * the field or setNoSignList().
 */
package com.sina.anime.bean.newSign;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到item
 */
public class SignItemBean implements Serializable {

    public int checkin_day;
    //签到状态
    public int checkin_status;
    //奖励领取状态
    public int award_status;
    /**
     * Day position of this item; isShowFill() looks it up in noSignList, and it becomes todayIndex
     * when the server marks the day as today.
     */
    public int index_day;
    public String start_day;
    // 这个是今天的索引，区别于index_day
    public int todayIndex;
    //默认奖励
    public AwardBean defaultAward;
    //vip一
    public AwardBean vipOneAward;
    //vip二
    public AwardBean vipTwoAward;
    /**
     * Day indexes that can be filled in; isShowFill() checks index_day against it, and
     * setNoSignList() replaces the whole list.
     */
    public List<Integer> noSignList = new ArrayList<>();

    //判断是否是今天
    public String is_today;

    public String user_id;

    public int lottery_num;

    /**
     * Results of getAwardListType(): every reward won, some won, or none won (also returned for an
     * empty list).
     */
    public static final int ALL_AWARD_LUCKY = 1;
    public static final int PART_AWARD_LUCKY = 2;
    public static final int NONE_AWARD_LUCKY = 3;

    //默认
    public static final int TYPE_DEFAULT = 1;
    //vip一
    public static final int TYPE_VIP_ONE = 2;
    //vip二
    public static final int TYPE_VIP_TWO = 3;

    /**
     * Maps array positions to slots: index 0 is the default reward, 1 the first VIP reward, 2 the
     * second VIP reward. Entries past index 2 are ignored, and a non-object entry leaves its slot
     * as it was.
     */
    public void parseAward(JSONArray jsonArray) {

        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                if (i == 0) defaultAward = new AwardBean().parseAward(jsonObject);
                else if (i == 1) vipOneAward = new AwardBean().parseAward(jsonObject);
                else if (i == 2) vipTwoAward = new AwardBean().parseAward(jsonObject);
            }
        }
    }

    /**
     * Reads the day fields with opt* defaults (0 or empty string for absent keys). Reward slots
     * are filled separately by parseAward().
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject == null) return;
        index_day = jsonObject.optInt("index_day");
        user_id = jsonObject.optString("user_id");
        start_day = jsonObject.optString("start_day");
        checkin_day = jsonObject.optInt("checkin_day");
        checkin_status = jsonObject.optInt("checkin_status");
        award_status = jsonObject.optInt("award_status");

        is_today = jsonObject.optString("is_today");
        // todayIndex is only written when is_today is "yes"; otherwise it keeps its previous
        // value, 0 on a fresh object.
        if (!TextUtils.isEmpty(is_today) && is_today.equals("yes")) {
            todayIndex = index_day;
        }

        lottery_num = jsonObject.optInt("lottery_num");
    }

    /** 获取所有奖励列表 */
    public List<AwardBean> getAllAwardList() {
        List<AwardBean> list = new ArrayList<>();
        if (defaultAward != null) list.add(defaultAward);
        if (vipOneAward != null) list.add(vipOneAward);
        if (vipTwoAward != null) list.add(vipTwoAward);
        return list;
    }

    /** 获取普通用户的列表 */
    public List<AwardBean> getDefaultAwardList() {
        List<AwardBean> list = new ArrayList<>();
        if (defaultAward != null) list.add(defaultAward);
        return list;
    }

    /** 获取vip列表 */
    public List<AwardBean> getVipAwardList() {
        List<AwardBean> list = new ArrayList<>();
        if (vipOneAward != null) list.add(vipOneAward);
        if (vipTwoAward != null) list.add(vipTwoAward);
        return list;
    }

    /** 获取中奖的个数 */
    public int getAllLuckyCount() {
        int count = 0;
        // Adds award_num, not a count of rewards: with default {type "1", num 5} and vipOne {type
        // "1", num 3}, the result is 8; rewards of any other type add nothing.
        if (defaultAward != null && defaultAward.award_type.equals("1")) count += defaultAward.award_num;
        if (vipOneAward != null && vipOneAward.award_type.equals("1")) count += vipOneAward.award_num;
        if (vipTwoAward != null && vipTwoAward.award_type.equals("1")) count += vipTwoAward.award_num;
        return count;
    }

    /** 获取中奖的个数 */
    public int getVipLuckyCount() {
        int count = 0;
        if (vipOneAward != null && vipOneAward.award_type.equals("1")) count += vipOneAward.award_num;
        if (vipTwoAward != null && vipTwoAward.award_type.equals("1")) count += vipTwoAward.award_num;
        return count;
    }

    /** 获取中奖的个数 */
    public int getDefaultLuckyCount() {
        int count = 0;
        if (defaultAward != null && defaultAward.award_type.equals("1")) count += defaultAward.award_num;
        return count;
    }

    /**
     * Each reward of type "1" zeroes unlucky, and any other type zeroes lucky. For example,
     * {"1","1"} leaves 1/0 (ALL_AWARD_LUCKY), {"1","2"} leaves 0/0 (PART_AWARD_LUCKY), and {"2"}
     * leaves 0/1 (NONE_AWARD_LUCKY). An empty list keeps 1/1 and also falls through to
     * NONE_AWARD_LUCKY.
     */
    public int getAwardListType(List<AwardBean> list) {
        int lucky = 1;
        int unlucky = 1;
        for (AwardBean awardBean : list) {
            if (awardBean.award_type.equals("1")) {
                lucky *= 1;
                unlucky *= 0;
            } else {
                lucky *= 0;
                unlucky *= 1;
            }
        }
        if (lucky == 1 && unlucky == 0) return ALL_AWARD_LUCKY;
        if (lucky == 0 && unlucky == 0) return PART_AWARD_LUCKY;
        return NONE_AWARD_LUCKY;
    }

    /** 未中奖的奖励列表 */
    public List<AwardBean> getUnLuckyAwardList() {
        List<AwardBean> list = new ArrayList<>();
        if (defaultAward != null && !defaultAward.award_type.equals("1")) list.add(defaultAward);
        if (vipOneAward != null && !vipOneAward.award_type.equals("1")) list.add(vipOneAward);
        if (vipTwoAward != null && !vipTwoAward.award_type.equals("1")) list.add(vipTwoAward);
        return list;
    }

    /** 未中奖的vip礼包列表 */
    public List<AwardBean> getVipUnLuckyAwardList() {
        List<AwardBean> list = new ArrayList<>();
        if (vipOneAward != null && !vipOneAward.award_type.equals("1")) list.add(vipOneAward);
        if (vipTwoAward != null && !vipTwoAward.award_type.equals("1")) list.add(vipTwoAward);
        return list;
    }

    /** 其他奖励的签外字样，key-1默认 2-vip一 3-vip二 */
    public String getAddAwardNum(int key) {
        AwardBean awardBean = getAwardBean(key);
        // The label uses original_award_num, while getAwardNum() returns award_num, so the label
        // and the actual amount can differ.
        if (awardBean != null) return "+" + awardBean.original_award_num;
        return "";
    }

    /** 其他奖励的实际数量，key-1默认 2-vip一 3-vip二 */
    public int getAwardNum(int key) {
        AwardBean awardBean = getAwardBean(key);
        if (awardBean != null) return awardBean.award_num;
        return 0;
    }

    /** vip奖励签外字："1天"--"3天"--"7天" */
    public String getVipDayText(int key) {
        AwardBean awardBean = getAwardBean(key);
        if (awardBean != null && !TextUtils.isEmpty(awardBean.award_type)) {
            // Types "6", "7" and "8" map to 1, 3 and 7 days; any other type, a missing slot or an
            // unknown key gives an empty string.
            if (awardBean.award_type.equals("6")
                    || awardBean.award_type.equals("7")
                    || awardBean.award_type.equals("8")) {
                if (awardBean.award_type.equals("6")) return "1天";
                else if (awardBean.award_type.equals("7")) return "3天";
                else if (awardBean.award_type.equals("8")) return "7天";
            }
        }
        return "";
    }

    /** 是否显示vip标签，key-1默认 2-vip一 3-vip二 */
    public boolean isShowVipDay(int key) {
        AwardBean awardBean = getAwardBean(key);
        // Requires the slot to be shown (isShowItem) as well as to carry one of the VIP-day types
        // "6", "7" or "8" that getVipDayText() labels.
        return isShowItem(key) && awardBean != null
                && (awardBean.award_type.equals("6")
                || awardBean.award_type.equals("7")
                || awardBean.award_type.equals("8"));
    }

    /** type标签，key-1默认 2-vip一 3-vip二 */
    public AwardBean getAwardBean(int key) {
        // Keys other than TYPE_DEFAULT, TYPE_VIP_ONE and TYPE_VIP_TWO yield null, which the
        // callers above turn into "", 0 or false.
        if (key == TYPE_DEFAULT) return defaultAward;
        else if (key == TYPE_VIP_ONE) return vipOneAward;
        else if (key == TYPE_VIP_TWO) return vipTwoAward;
        return null;
    }

    /** 是否显示这个奖励的item */
    public boolean isShowItem(int key) {
        if (key == TYPE_DEFAULT) return defaultAward != null && defaultAward.isShow();
        else if (key == TYPE_VIP_ONE) return vipOneAward != null && vipOneAward.isShow();
        else if (key == TYPE_VIP_TWO) return vipTwoAward != null && vipTwoAward.isShow();
        return false;
    }

    /** 是否显示补签  flag - true：任意一种奖励，false：仅默认奖励 */
    public boolean isShowFill(int key, boolean flag) {
        // Both branches need the slot shown and index_day listed in noSignList; with flag false
        // only the TYPE_DEFAULT key can pass.
        if (flag) return isShowItem(key) && noSignList.contains(index_day);
        else return isShowItem(key) && key == TYPE_DEFAULT && noSignList.contains(index_day);
    }

    /** 判断是否有vip礼包 */
    public boolean hasVipGift() {
        // Returns true as soon as any present slot reports isAwardTypeVip(), checking default,
        // then first VIP, then second VIP.
        if (defaultAward != null && defaultAward.isAwardTypeVip()) return true;
        if (vipOneAward != null && vipOneAward.isAwardTypeVip()) return true;
        if (vipTwoAward != null && vipTwoAward.isAwardTypeVip()) return true;
        return false;
    }

    public void setNoSignList(List<Integer> noSignList) {
        this.noSignList = noSignList;
    }
}
