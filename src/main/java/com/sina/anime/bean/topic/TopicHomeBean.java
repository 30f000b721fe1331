/*
 * Basic topic info parsed from JSON, with the cover prefixed by img_index; unlike TopicBean, the
 * id and hot value are ints.
 */
package com.sina.anime.bean.topic;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

/**
 * 话题基本信息
 */
public class TopicHomeBean {
    public int topicId;
    public String topicName;
    public String topicCover;
    public int topicType;
    public int postType;
    public int topicHotValue;
    public long createTime;

    public TopicHomeBean parseTopic(JSONObject jsonObject, String img_index) {
        // A null object returns this unchanged; missing numeric keys read as 0 and missing strings
        // as "".
        if (jsonObject != null) {
            topicId = jsonObject.optInt("topic_id");
            topicName = jsonObject.optString("topic_name");
            topicCover = jsonObject.optString("topic_cover");
            topicCover = ImageUrlUtils.prefixUrl(topicCover, img_index);
            topicType = jsonObject.optInt("topic_type");
            postType = jsonObject.optInt("post_type");
            topicHotValue = jsonObject.optInt("topic_hot_value");
            createTime = jsonObject.optLong("create_time");
        }
        return this;
    }
}
