/*
 * Maps one audio record from JSON into this bean, runs audio_url through ImageUrlUtils.prefixUrl
 * with imgIndex, and returns the same instance so calls can chain.
 */
package com.sina.anime.bean.topic;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 音频
 */
public class AudioBean implements Serializable {
    public String post_id = "";
    public String audio_url = "";
    public String create_time = "";
    public int audio_size = 0;
    public int id;
    public long updateTime;

    public AudioBean parse(JSONObject jsonObject, String imgIndex) {
        // Returns null rather than this when jsonObject is null, so callers must null-check the
        // result; missing keys give "" for strings and 0 for numbers.
        if (jsonObject == null) {
            return null;
        }
        post_id = jsonObject.optString("post_id");
        audio_url = jsonObject.optString("audio_url");
        audio_url = ImageUrlUtils.prefixUrl(audio_url, imgIndex);
        create_time = jsonObject.optString("create_time");
        audio_size = jsonObject.optInt("audio_size");
        id = jsonObject.optInt("id");
        updateTime = jsonObject.optLong("update_time");
        return this;
    }
}
