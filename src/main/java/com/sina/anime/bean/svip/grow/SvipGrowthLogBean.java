/*
 * Holds one growth-change record. parse reads every field with opt defaults, so missing keys give
 * "" or 0 instead of failing; the growth change is kept as a string.
 */
package com.sina.anime.bean.svip.grow;

import org.json.JSONObject;

public class SvipGrowthLogBean {

    public String user_id;
    public int update_type;
    public String update_action_name;
    public String update_growth_num;
    public long create_time;

    public static SvipGrowthLogBean parse(JSONObject json) {
        SvipGrowthLogBean bean = new SvipGrowthLogBean();
        bean.user_id = json.optString("user_id");
        bean.update_type = json.optInt("update_type");
        bean.update_action_name = json.optString("update_action_name");
        bean.update_growth_num = json.optString("update_growth_num");
        bean.create_time = json.optLong("create_time");
        return bean;
    }

}
