/*
 * Reads a user's stamina state from a JSON object: the user's own counters come from the top
 * level, while the limit, cost, recovery speed, dialog button texts and purchase options come from
 * the nested physical_strength_config_setting object. parse fills the fields. When the settings
 * object is present, it also derives isPhysicalEnough and calls parseBuyOption, which turns the
 * buy_option JSON string into PhysiaclBuyBean items. getBuyBean and getTiLiPercent only read these
 * fields, so their results are meaningful only after parse.
 */
package com.sina.anime.bean.user;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * des: 用户体力相关bean
 */
public class PhysicalBean implements Parser<PhysicalBean>, Serializable {
    public String user_id;
    public long user_total_physical;
    public long create_time;
    /**
     * 当前时间戳
     */
    public long current_time;
    /**
     * 已购买体力次数
     */
    public int buy_physical_num;
    /**
     * Upper bound from the settings object; getTiLiPercent divides by it and returns 0 when it is
     * zero or below.
     */
    public long physical_limit;
    /**
     * Required amount compared against user_total_physical to set isPhysicalEnough.
     */
    public long physical_value;
    /**
     * 体力是否足够
     */
    public boolean isPhysicalEnough;
    /**
     * 购买次数是否已用完所有购买项
     */
    public boolean is2BuyNum;
    /**
     * 体力积攒时间
     */
    public long physical_time;
    /**
     * 购买选项
     */
    public String buy_option;
    /**
     * 恢复速度
     */
    public long recovery_speed;
    public String confirm_btn_txt;
    public String cancel_btn_txt;
    /**
     * 购买项
     */
    public List<PhysiaclBuyBean> physiaclBuyBeans = new ArrayList<>();

    //解析购买列表
    private void parseBuyOption() {
        try {
            if (!TextUtils.isEmpty(buy_option)) {
                // A string that is not a JSON array throws JSONException here; the catch below
                // only prints it, leaving physiaclBuyBeans and is2BuyNum as they were.
                JSONArray jsonArray = new JSONArray(buy_option);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.optJSONObject(i);
                        // Items are appended, so repeated parse calls on one instance add to the
                        // list; list order defines the index getBuyBean uses.
                        physiaclBuyBeans.add(new PhysiaclBuyBean().parse(itemObj));
                    }

                    // True once the purchase count reaches the number of options, e.g. 3 options
                    // with buy_physical_num 3 gives true; the line is skipped for an empty array,
                    // so the flag then keeps its earlier value.
                    is2BuyNum = buy_physical_num >= physiaclBuyBeans.size();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses buy_physical_num as the index of the next option: with 3 options and 1 purchase it
     * returns the item at index 1, and with no options or 3 or more purchases it returns null.
     */
    public PhysiaclBuyBean getBuyBean() {
        if (physiaclBuyBeans.size() == 0 || buy_physical_num >= physiaclBuyBeans.size()) {
            return null;
        }
        return physiaclBuyBeans.get(buy_physical_num);
    }

    /**
     * Returns a fraction, not a percentage: 60 of a 120 limit gives 0.5. The float factor avoids
     * integer division; a zero total or a limit of zero or below returns 0, and a total above the
     * limit gives more than 1.
     */
    public float getTiLiPercent() {
        if (user_total_physical == 0) {
            return 0;
        }

        return physical_limit > 0 ? user_total_physical / (physical_limit * 1.0f) : 0;
    }

    @Override
    public PhysicalBean parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj != null && itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;

            user_id = jsonObject.optString("user_id");
            user_total_physical = jsonObject.optLong("user_total_physical");
            create_time = jsonObject.optLong("create_time");
            current_time = jsonObject.optLong("current_time");
            buy_physical_num = jsonObject.optInt("buy_physical_num");
            physical_time = jsonObject.optLong("physical_time");

            //体力设置
            JSONObject settingObj = jsonObject.optJSONObject("physical_strength_config_setting");
            // Limit, cost, options and button texts are read only when this object exists;
            // otherwise they keep their defaults and no buy list is parsed.
            if (settingObj != null) {
                physical_limit = settingObj.optLong("physical_limit");
                physical_value = settingObj.optLong("physical_value");
                // Enough when the cost does not exceed the total, e.g. cost 10 with total 8 gives
                // false.
                isPhysicalEnough = physical_value <= user_total_physical;
                buy_option = settingObj.optString("buy_option");
                recovery_speed = settingObj.optLong("recovery_speed");
                confirm_btn_txt = settingObj.optString("confirm_btn_txt");
                cancel_btn_txt = settingObj.optString("cancel_btn_txt");

                //解析支持购买选项
                parseBuyOption();
            }
        }

        return this;
    }
}
