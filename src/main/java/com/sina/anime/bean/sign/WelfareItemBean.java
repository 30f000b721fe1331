/*
 * One day of the seven-day new-user welfare plan, with its rewards and tasks. parse reads the day
 * fields and prefixes the plan image with site_image. It then computes the display title from the
 * day number and the list-wide today_sign, and reads up to four awards and four tasks.
 * WelfareListBean creates one per day and later reuses getDayTitle when the check-in day moves.
 */
package com.sina.anime.bean.sign;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到item
 */
public class WelfareItemBean implements Serializable {
    public int date_type;//日期 表示第几天
    public String user_id;
    public String create_day;
    public String award_day;
    public String dayTitle;//处理title文字
    public int award_status;//1.可签 2.已签 3.断签 签过的不能再签了
    public int today_sign;//今天签到的date_type
    public String plan_intro = "";//计划详情文字介绍
    public String plan_img;//计划详情图
    public boolean is_today;//是否是今天

    public List<WelfareAwardItemBean> awardList = new ArrayList<>();
    public List<WelfareTaskItemBean> taskList = new ArrayList<>();

    public WelfareItemBean() {

    }

    /**
     * 3.连续签到 导致的断签 则签过的不能再签了
     */
    public int getDaySignState(){
        // Returns a state without storing it: a claimable day (1) before today_sign reads as 3,
        // e.g. today_sign 4 with date_type 2 and status 1 gives 3. Any other combination returns
        // award_status as is.
        int state = award_status;
        if(award_status == 1 && date_type < today_sign){
            state = 3;
        }
        return state;
    }


    /**
     * 设置day title UI显示
     *
     */
    public void getDayTitle() {
        // With today_sign 3, day 3 reads "今天", day 4 reads "明天可领", and every other day reads "Day"
        // plus its number.
        if (date_type == today_sign) {
            dayTitle = "今天";
        } else if(date_type == (today_sign+1)){
            dayTitle = "明天可领";
        }else {
            dayTitle = "Day" + date_type;
        }
    }

    public WelfareItemBean parse(JSONObject json, String site_image,int today_sign) {
        // today_sign is stored before the null check, so even an empty item keeps the list's
        // current day.
        this.today_sign = today_sign;
        if (json == null)
            return this;
        date_type = json.optInt("date_type");
        user_id = json.optString("user_id");
        create_day = json.optString("create_day");
        award_day = json.optString("award_day");
        plan_intro = json.optString("plan_intro");
        plan_img = json.optString("plan_img");
        plan_img = ImageUrlUtils.prefixUrl(plan_img,site_image);

        is_today = "yes".equals(json.optString("is_today"));

        award_status = json.optInt("award_status");


        // The title must follow the read of date_type above, since it compares that value with
        // today_sign.
        getDayTitle();
        getDaySignState();

        JSONArray award_list_array = json.optJSONArray("award_list");
        JSONArray task_list_array = json.optJSONArray("task_list");
        JSONObject task_log_array = json.optJSONObject("task_log");

        if (award_list_array != null && award_list_array.length() > 0) {
            for (int i = 0; i < award_list_array.length(); i++) {
                // A null array entry still adds an award bean with its default fields.
                WelfareAwardItemBean itemBean = new WelfareAwardItemBean().parse(award_list_array.optJSONObject(i),site_image);
                awardList.add(itemBean);
            }
        }
        // Only the first four awards are kept, copied into a new list.
        if (awardList.size()>4){//只组装4个
            awardList = new ArrayList<>(awardList.subList(0,4));
        }


        if (task_list_array != null && task_list_array.length() > 0) {
            for (int i = 0; i < task_list_array.length(); i++) {
                WelfareTaskItemBean itemBean = new WelfareTaskItemBean().parse(task_list_array.optJSONObject(i));
                // Task progress is looked up in task_log under task_type rendered as a string;
                // tasks without an entry keep their parsed values.
                if(task_log_array != null && task_log_array.optJSONObject(itemBean.task_type+"") != null ){
                    itemBean.parseTaskLog(task_log_array.optJSONObject(itemBean.task_type+""));
                }
                taskList.add(itemBean);
            }
            if (taskList.size()>4){//只组装4个
                taskList = new ArrayList<>(taskList.subList(0,4));
            }
        }
        return this;
    }

}
