/*
 * Parses the server reply after credits are added and keeps the user's new credit total as a
 * string; input that is not a JSONObject leaves the field null.
 */
package com.sina.anime.bean.credit;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AddCreditBean implements Parser {
    // 添加成功后用户的积分总数
    public String user_total_credit;

    @Override
    public Object parse(Object obj, Object... objects) throws Exception {
        if (obj instanceof JSONObject) {
            user_total_credit = ((JSONObject) obj).optString("user_total_credit");
        }
        return this;
    }
}
