package com.sina.anime.bean.msg;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Unread counts for the "my" page. Missing keys read as 0.
 */
public class MyUnReadMessageNumberBean implements Parser<MyUnReadMessageNumberBean> {
    // 我的页面新的消息数量

    public int comic_update;//":0, 订阅更新
    public int notice;//":0, 官方公告
    public int feedback_reply;//":12, 反馈回复
    public int unread_voucher_num;//":11 未读免广告券数量

    @Override
    public MyUnReadMessageNumberBean parse(Object json, Object... extra) throws Exception {
        if (json == null || !(json instanceof JSONObject)){
            return this;
        }

        JSONObject result = (JSONObject) json;
        comic_update = result.optInt("comic_update");
        // The field is named notice, but it is read from the "ink_notice" key.
        notice = result.optInt("ink_notice");
        feedback_reply = result.optInt("feedback_reply");
        unread_voucher_num = result.optInt("unread_voucher_num");

        return this;
    }
}
