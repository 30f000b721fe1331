/*
 * Reads one post's topic, author, popularity and counters from JSON into camel-case fields; parse
 * fills them in place and returns the same instance.
 */
package com.sina.anime.bean.topic;

import org.json.JSONObject;

public class HomePostBean {
    //topic_id ":"	话题ID
    public String topicId;
    //user_id
    public String userId;
    //	post_status
    public int postStatus;
    //top_status     2：置顶帖子
    public boolean isSetTop = false;
    //post_id ":"	帖子ID
    public String postId;
    //	post_popular_status	热度状态
    public String postPopularStatus;
    //	post_popular_value	帖子热度值
    public String postPopularValue;
    /**
     * Weekly popularity, kept as the raw string in the same way as postPopularValue.
     */
    public String postWeekPopularValue;
    //	post_comment_num	帖子评论数量
    public long postCommentNum;
    //post_like_num ":""	帖子点赞数量
    public long postLikeNum;
    /**
     * Share count, read from post_share_num.
     */
    public long postShareNum;
    public long createTime;
    //update_time
    public long updateTime;

    public HomePostBean parse(JSONObject jsonObject) {
        // A null object returns this with all fields unchanged; otherwise missing numeric keys
        // read as 0 and missing strings as "".
        if (jsonObject == null) return this;
        topicId = jsonObject.optString("topic_id");
        userId = jsonObject.optString("user_id");
        postId = jsonObject.optString("post_id");

        postPopularStatus = jsonObject.optString("post_popular_status");
        postPopularValue = jsonObject.optString("post_popular_value");
        postWeekPopularValue = jsonObject.optString("post_week_popular_value");
        postCommentNum = jsonObject.optLong("post_comment_num");
        postLikeNum = jsonObject.optLong("post_like_num");
        postShareNum = jsonObject.optLong("post_share_num");
        createTime = jsonObject.optLong("create_time");
        // Only a top_status of exactly 2 marks the post as pinned; 0, 1 or a missing key all give
        // false.
        isSetTop = jsonObject.optInt("top_status") == 2;
        // Guarded by has so that a response without post_status keeps any earlier value instead of
        // resetting it to 0.
        if (jsonObject.has("post_status")) {
            postStatus = jsonObject.optInt("post_status");
        }
        updateTime = jsonObject.optLong("update_time");
        return this;
    }
}
