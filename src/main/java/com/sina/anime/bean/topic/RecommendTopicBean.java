/*
 * Holds a recommended topic's id, name and hot values as strings. It is filled either from JSON or
 * by copying from a TopicBean.
 */
package com.sina.anime.bean.topic;

import org.json.JSONObject;

public class RecommendTopicBean {
    public String topic_id = "";
    public String topic_name = "";
    public String topic_hot_value = "";
    public String topic_hot_value_weight = "";

    public void parse(Object oj) throws Exception {
        // Anything other than a JSONObject, including null, leaves the empty-string defaults.
        if (oj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) oj;
            topic_id = jsonObject.optString("topic_id");
            topic_name = jsonObject.optString("topic_name");
            topic_hot_value = jsonObject.optString("topic_hot_value");
            topic_hot_value_weight = jsonObject.optString("topic_hot_value_weight");
        }
    }

    /**
     * Numeric hot values become strings, e.g. topicHotValue 1200 becomes "1200"; a null bean
     * returns this unchanged.
     */
    public RecommendTopicBean parse(TopicBean bean) {
        if (bean == null) {
            return this;
        }
        topic_id = bean.topicId;
        topic_name = bean.topicName;
        topic_hot_value = String.valueOf(bean.topicHotValue);
        topic_hot_value_weight = String.valueOf(bean.topicHotValueWeight);
        return this;
    }
}
