/*
 * Parser that reads a forbid check into a boolean flag and a message to show.
 */
package com.sina.anime.bean.topic;

import com.sina.anime.R;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.StringUtils;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class CheckPostForbidBean implements Parser<CheckPostForbidBean> {
    public boolean is_have_forbid = false;//是否有用户屏蔽关系
    public String forbid_message = "";//禁言信息

    @Override
    public CheckPostForbidBean parse(Object oj, Object... obs) throws Exception {
        // Input that is not a JSONObject keeps the defaults, false and "", and still returns this.
        if (oj != null && oj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) oj;
            is_have_forbid = jsonObject.optBoolean("is_have_forbid");
            forbid_message = jsonObject.optString("forbid_message");
            // An empty server message is replaced with the app's R.string.issue_is_forbid text.
            if (StringUtils.isEmpty(forbid_message)) {
                forbid_message = AppUtils.getString(R.string.issue_is_forbid);
            }
        }
        return this;
    }
}
