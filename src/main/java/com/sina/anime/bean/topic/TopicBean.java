/*
 * Describes a topic. parse with JSON fills it from a topic object and an optional comic object,
 * and falls back to the comic's cover when the topic gives none. parse with strings builds a light
 * instance that carries a text span from start to end. RecommendTopicBean.parse(TopicBean) copies
 * its id, name and hot values.
 */
package com.sina.anime.bean.topic;

import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TopicBean implements Serializable {
    public String topicId;
    public String topicName = "";
    public String topicCover;
    public String comicId;
    public int topicStatus;
    public int topicAuthStatus;

    public String post_type;
    public long topicHotValue;//话题热度值
    public boolean isShowPop;
    public long topicHotValueWeight;
    public int start;
    public int end;

    public boolean isUserCreateTopic() {
        // Only a topicAuthStatus of 5 counts as user-created; any other value, including the
        // default 0, gives false.
        return topicAuthStatus == 5;
    }

    public TopicBean parse(JSONObject jsonTopic, JSONObject comicJson, String imgIndex) {
        // Either argument may be null; each block is skipped on its own.
        if (jsonTopic != null) {
            topicId = jsonTopic.optString("topic_id");
            topicName = jsonTopic.optString("topic_name");
            topicStatus = jsonTopic.optInt("topic_status");
            post_type = jsonTopic.optString("post_type");
            topicHotValue = jsonTopic.optLong("topic_hot_value");
            topicHotValueWeight = jsonTopic.optLong("topic_hot_value_weight");
            topicAuthStatus = jsonTopic.optInt("topic_auth_status");
            topicCover = jsonTopic.optString("topic_cover");
            topicCover = ImageUrlUtils.prefixUrl(topicCover, imgIndex);
        }
        // An empty comic object (length 0) is treated like null.
        if (comicJson != null && comicJson.length() > 0) {
            comicId = comicJson.optString("comic_id");
            // The comic's cover is used only when topicCover is still empty after the topic block,
            // so a cover from the topic always wins.
            if (StringUtils.isEmpty(topicCover)) {
                topicCover = comicJson.optString("comic_cover");
                topicCover = ImageUrlUtils.prefixUrl(topicCover, imgIndex);
            }
        }
        return this;
    }

    /**
     * Sets only the id, name and span; all other fields keep their current values.
     */
    public TopicBean parse(String topicId, String topicName, int start, int end) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.start = start;
        this.end = end;
        return this;
    }
}
