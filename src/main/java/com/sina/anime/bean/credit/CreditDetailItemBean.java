/*
 * Turns one credit-history record into display text: the formatted time, a signed amount with the
 * unit suffix, and an action label. The label is looked up in a rules object keyed by the record's
 * update_action. The record is parsed first because the rules lookup uses the update_action it
 * sets.
 */
package com.sina.anime.bean.credit;

import android.text.TextUtils;

import com.tortetor.common.utils.DateUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CreditDetailItemBean implements Serializable {

    private int config_type; //1基础配置，2活动配置
    private int config_id;
    public String date;
    public String textCount;
    public String textAction;
    public String update_action_name;

    private String defaultTextHint = "喵饼";
    private String defaultActionHint = "赠送";

    private final String login = "login";
    private final String checkin = "checkin";
    private final String share_comic = "share";
    private final String read_comic = "read";
    private final String comment_comic = "comment";

    private final int CONFIG_BASE = 1;
    private final int CONFIG_ACTIVITY = 2;
    private String update_action;

    public void parse(JSONObject object, JSONObject rules) {
        if (object != null) {
            config_type = object.optInt("config_type");
            config_id = object.optInt("config_id");
            long create_time = object.optLong("create_time");
            int update_type = object.optInt("update_type");
            int update_credit_num = object.optInt("update_credit_num");
            update_action = object.optString("update_action");
            update_action_name = object.optString("update_action_name");
            // Timestamps of zero or below give an empty date instead of a formatted one.
            date = create_time <= 0 ? "" : DateUtils.formatDateMinute(create_time);
            // update_type 1 is shown as a gain and every other value as a loss; for example, type
            // 1 with 30 gives "+30" followed by the unit.
            textCount = (update_type == 1 ? "+" : "-") + update_credit_num + defaultTextHint;

            // A zero amount shows no count text at all.
            if (update_credit_num == 0) {
                textCount = "";
            }
        }

        if (rules != null) {
            // When the rules have no entry for this action, textAction stays null. An entry
            // without config_cn_name gives an empty label.
            JSONObject rulesObj = rules.optJSONObject(update_action);
            if (rulesObj != null) {
                String tempAction = rulesObj.optString("config_cn_name");

                if (!TextUtils.isEmpty(tempAction)) {
                    textAction = tempAction;
                } else {
                    textAction = "";
                }
            }
        }
    }
}
