/*
 * Copies six string fields (id, news_id, news_content, comic_id, weibo_uid, weibo_id) from a JSON
 * object.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class WeiBoContentBean {

    //主键id
    public String id;
    //新闻id
    public String news_id;
    //新闻内容
    public String news_content;
    //漫画id
    public String comic_id;
    //微博用户id
    public String weibo_uid;
    //微博id
    public String weibo_id;

    /**
     * A null object leaves every field null, and missing keys become empty strings through
     * optString; parse returns this instance either way.
     */
    public WeiBoContentBean parse(@NonNull JSONObject jsonObject) {
        if (null != jsonObject) {
            id = jsonObject.optString("id");
            news_id = jsonObject.optString("news_id");
            news_content = jsonObject.optString("news_content");
            comic_id = jsonObject.optString("comic_id");
            weibo_uid = jsonObject.optString("weibo_uid");
            weibo_id = jsonObject.optString("weibo_id");
        }
        return this;
    }

}
