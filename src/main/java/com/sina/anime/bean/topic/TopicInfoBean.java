/*
 * Parser for a topic's id, name and post type, all read as strings.
 */
package com.sina.anime.bean.topic;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class TopicInfoBean implements Parser<TopicInfoBean>, Serializable {
    public String topic_id;
    public String topic_name;
    public String post_type;

    @Override
    public TopicInfoBean parse(Object oj, Object... obs) throws Exception {
        // Null or non-JSONObject input returns this with all fields still null.
        if (oj == null || !(oj instanceof JSONObject)) {
            return this;
        }
        final JSONObject jsonObject = (JSONObject) oj;
        topic_id = jsonObject.optString("topic_id");
        topic_name = jsonObject.optString("topic_name");
        post_type = jsonObject.optString("post_type");
        return this;
    }


}
