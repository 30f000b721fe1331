/*
 * Turns one JSON record of an experience-value change into three display strings: a formatted
 * time, the action name and a signed amount. ExperienceValueListBean creates one bean per array
 * element and calls parse on it.
 */
package com.sina.anime.bean.experience_value;

import com.tortetor.common.utils.DateUtils;

import org.json.JSONObject;

public class ExperienceValueBean {
    public String mActionName;//: 更新动作名称
    public String mDate;//: 更新时间
    public String mActionNum;//更新经验值数量字符串

    private JSONObject object;

    public ExperienceValueBean() {
    }

    /**
     * Null input leaves all fields unset and returns this. The index argument is not read, and
     * missing keys give 0 or an empty string through the opt methods.
     */
    public ExperienceValueBean parse(int index, JSONObject object) {
        if (object != null) {
            this.object = object;
            int updateType = object.optInt("update_type");//: (int) 变化类型（1：加经验，其他：减经验）
            String updateAction = object.optString("update_action");//: (string) 更新动作代码
            String updateActionName = object.optString("update_action_name");//: (string) 更新动作名称
            int preExpNum = object.optInt("pre_exp_num");//: (int) 更新前经验值
            int postExpNum = object.optInt("post_exp_num");//: (int) 更新后经验值
            int updateExpNum = object.optInt("update_exp_num");//: (int) 变化经验值
            String createDay = object.optString("create_day");//: (date) 创建日期
            long createTime = object.optLong("create_time");//: (long) 创建时间戳

            // Reset to empty so that a missing or non-positive create_time gives an empty date
            // rather than null.
            mDate = "";
            if (createTime > 0) {
                mDate = DateUtils.formatDateMinute(createTime);
            }

            mActionName = updateActionName;

            String symbol;//正负号
            if (updateType == 1) {//加经验
                symbol = "+";
            } else {//减经验
                symbol = "-";
            }

            // Example: update_type 1 with update_exp_num 5 gives "+5经验值". Any other update_type,
            // including a missing one read as 0, gives "-5经验值".
            mActionNum = symbol + updateExpNum + "经验值";
        }

        return this;
    }
}
