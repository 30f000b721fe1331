/*
 * Models one welfare task together with the current user's progress on it. parse fills the task
 * definition from JSON and keeps the server's award_num in original_award_num before castVipDays
 * scales it. parseTaskLog fills award_status and complete_times from a separate task-log object.
 * getTaskStatus reads fields set by both methods, so its result is meaningful only after both have
 * run on the same instance.
 */
package com.sina.anime.bean.sign;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 福利任务bean
 */
public class WelfareTaskItemBean implements Serializable {

    public static final int TASK_STATE_COMPLETE_NOT_GET = 0;  //完成未领取
    public static final int TASK_STATE_COMPLETE_AND_GET = 1;  //完成已领取
    public static final int TASK_STATE_NOT_COMPLETE = 2;      //未完成

    /**
     * 任务名称
     */
    public String task_name;
    /**
     * 任务类型
     */
    public int task_type;
    /**
     * 任务完成次数
     */
    public int task_num;
    /**
     * 1 代表领取vcoin
     */
    public String award_type;
    /**
     * 领取vcion，代表对应的各级vip
     */
    public String award_mapid;
    /**
     * 服务器未经过任何修改的award_num
     * 主要是用来提示用户vip领取超过限制了
     */
    public int original_award_num;
    /**
     * 获得金币数
     */
    public int award_num;
    /**
     * Claim state from the task log: getTaskStatus treats 1 as completed but unclaimed and 2 as
     * claimed.
     */
    public int award_status;

    //任务完成次数
    public int complete_times;

    /**
     * 由于vip天数都是1天，所以做了一下转换
     * award_type = 6,原vip天数1天
     * award_type = 7,原vip天数3天
     * award_type = 8,原vip天数7天
     */
    public void castVipDays() {
        // Scales award_num by the day count for the type: award_type "7" with award_num 2 gives 6.
        // Type "6" leaves the value unchanged, and any other type is untouched.
        if (award_type.equals("6")) {
            award_num = 1 * award_num;
        } else if (award_type.equals("7")) {
            award_num = 3 * award_num;
        } else if (award_type.equals("8")) {
            award_num = 7 * award_num;
        }
    }

    /**
     * 获得任务状态(详情见本类中的常量定义)
     */
    public int getTaskStatus() {
        // A task needs task_num > 0 to get any status. For example, task_num 3, complete_times 3
        // and award_status 1 gives TASK_STATE_COMPLETE_NOT_GET. task_num 0, or a finished task
        // with any other award_status, falls through to -1.
        if (task_num <= complete_times && task_num > 0 && award_status == 1) {
            return TASK_STATE_COMPLETE_NOT_GET;
        } else if (task_num <= complete_times && task_num > 0 && award_status == 2) {
            return TASK_STATE_COMPLETE_AND_GET;
        } else if (task_num > complete_times && task_num > 0) {
            return TASK_STATE_NOT_COMPLETE;
        }
        return -1;
    }

    public WelfareTaskItemBean parse(JSONObject json) {
        if (json != null) {
            task_name = json.optString("task_name");
            task_type = json.optInt("task_type");
            task_num = json.optInt("task_num");
            award_type = json.optString("award_type");
            award_mapid = json.optString("award_mapid");
            award_num = json.optInt("award_num");
            // Copied before castVipDays runs, so the unscaled server value survives the scaling.
            original_award_num = award_num;
            castVipDays();
            // Type "1" overrides both counts to 1 after any scaling.
            if ("1".equals(award_type)) {
                //获得积分
                original_award_num = 1;
                award_num = 1;
            }
        }
        return this;
    }

    /**
     * 解析任务中心用户任务数据信息
     */
    public void parseTaskLog(JSONObject json) {
        if (json != null) {
            award_status = json.optInt("award_status");
            complete_times = json.optInt("complete_times");
        }
    }
}
