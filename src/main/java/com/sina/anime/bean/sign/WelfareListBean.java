/*
 * Parses the new-user seven-day welfare response into a list of day items, and updates that list
 * after a check-in. parse first scans the award list for the entry flagged as today to learn
 * today_sign and whether that day is already claimed. It then parses every entry with that
 * today_sign so each day can build its title.
 */
package com.sina.anime.bean.sign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 新人七日福利
 */
public class WelfareListBean implements Parser<WelfareListBean> {
    public int today_sign;//今天签了几
    public boolean isTodaySigned;
    public String activity_rule = "";//活动规则页面的文字
    public String home_title = "新人七日礼";//主活动 标题
    public boolean is_old_user;//是否老用户
    private String site_image;
    public List<WelfareItemBean> welfareItemBeanList = new ArrayList<>();

    public WelfareListBean() {

    }

    //控制连续签到后刷新
    public void upDataSignWelfareList(int signDay){
        // Sets every item's today_sign to signDay, marks only the day whose date_type equals
        // signDay as today and claimed (status 2), and recomputes each title; e.g. signDay 4 makes
        // day 4 read "今天" and day 5 read "明天可领".
        if (welfareItemBeanList == null || welfareItemBeanList.isEmpty()){
            return;
        }
        for (int i = 0;i< welfareItemBeanList.size();i++){
            WelfareItemBean itemBean = welfareItemBeanList.get(i);
            itemBean.today_sign = signDay;
            if(itemBean.date_type==signDay){//今天签到后 设置状态
                itemBean.is_today = true;
                itemBean.award_status = 2;//已签
            }else {
                itemBean.is_today = false;
            }
            itemBean.getDayTitle();
        }
    }

    @Override
    public WelfareListBean parse(Object data, Object... args) throws Exception {
        if (data == null || !(data instanceof JSONObject)) return this;
        JSONObject jsonContent = (JSONObject) data;
        site_image = jsonContent.optString("site_image");

        // optString returns "" for a missing key, which replaces the default title.
        home_title = jsonContent.optString("home_title");//活动主标题
        activity_rule = jsonContent.optString("activity_rule");
        is_old_user = jsonContent.optBoolean("is_old_user");

        JSONArray award_array = jsonContent.optJSONArray("award_list");

        if (award_array != null && award_array.length() > 0) {
            //先找出今天对应的date_type
            for (int b = 0; b < award_array.length(); b++) {
                JSONObject itemJsonObject = award_array.optJSONObject(b);
                // Only the first entry flagged "yes" counts. With none, today_sign keeps its prior
                // value (0 on a fresh bean), and isTodaySigned stays false.
                if(itemJsonObject!=null&&"yes".equals(itemJsonObject.optString("is_today"))){
                    today_sign = itemJsonObject.optInt("date_type");
                    isTodaySigned = itemJsonObject.optInt("award_status") == 2;
                    break;
                }
            }
            for (int i = 0; i < award_array.length(); i++) {
                WelfareItemBean itemBean = new WelfareItemBean().parse(award_array.optJSONObject(i),site_image,today_sign);
                welfareItemBeanList.add(itemBean);
            }
        }
        return this;
    }
}
