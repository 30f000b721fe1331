/*
 * Holds one follow-guide tag read from tag_id and tag_name. parse does not set isSelceted or
 * index, which start as false and 0.
 */
package com.sina.anime.bean.follow;

import java.io.Serializable;

import org.json.JSONObject;

public class FollowGuideLabelBean implements Serializable {
    public String tag_id;//: 标签id
    public String tag_name;//: 标签名称
    public boolean isSelceted = false;
    public int index;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            tag_id = jsonObject.optString("tag_id");
            tag_name = jsonObject.optString("tag_name");
        }
    }
}
