/*
 * One topic entry of a topic list. parse stores the site image index and reads the topic fields.
 * parseComicCover later reads a comic cover and prefixes it with that stored index, so parse must
 * run first.
 */
package com.sina.anime.bean.topic;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class TopicFindBean {
    public String topic_id;
    public String topic_name;
    public String topic_cover;
    public String topic_type;
    public long topic_hot_value;
    public String latest_update_time;
    public String create_time;
    public long topic_hot_value_weight;

    public String comic_cover;
    /**
     * Saved by parse so that parseComicCover prefixes with the same value as topic_cover.
     */
    public String site_imge;

    public TopicFindBean parse(JSONObject jsonObject, String siteImg) {
        // Assigned before the null check, so it is stored even when jsonObject is null.
        site_imge = siteImg;
        if (jsonObject != null) {
            topic_id = jsonObject.optString("topic_id");
            topic_name = jsonObject.optString("topic_name");
            topic_cover = jsonObject.optString("topic_cover");
            topic_cover = ImageUrlUtils.prefixUrl(topic_cover, siteImg);
            topic_type = jsonObject.optString("topic_type");
            topic_hot_value = jsonObject.optLong("topic_hot_value");
            latest_update_time = jsonObject.optString("latest_update_time");
            create_time = jsonObject.optString("create_time");
            topic_hot_value_weight = jsonObject.optLong("topic_hot_value_weight");
        }
        return this;
    }

    /**
     * Relies on site_imge from an earlier parse; called first, it passes null to prefixUrl.
     */
    public void parseComicCover(JSONObject itemJsonObject) {
        if (itemJsonObject != null) {
            comic_cover = itemJsonObject.optString("comic_cover");
            comic_cover = ImageUrlUtils.prefixUrl(comic_cover, site_imge);
        }
    }


}
