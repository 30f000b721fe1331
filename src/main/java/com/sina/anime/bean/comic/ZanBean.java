/*
 * Reads a like result: an id, a like count and a comment like id, all as strings; keys absent from
 * the JSON become "", and non-object input leaves them null.
 */
package com.sina.anime.bean.comic;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 点赞的数据
 */

public class ZanBean implements Parser{
    public String zanId;
    public String zanCount;
    public String likeId;       //主题评论点赞的id

    @Override
    public Object parse(Object input, Object... args) throws Exception {
        if(input != null && input instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) input;
            zanId = jsonObject.optString("zanId");
            zanCount = jsonObject.optString("zan_count");
            likeId = jsonObject.optString("like_id");
        }
        return this;
    }
}
