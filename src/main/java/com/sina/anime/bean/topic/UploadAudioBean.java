/*
 * Parser for a response that carries audio_id; the constructor seeds the id.
 */
package com.sina.anime.bean.topic;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class UploadAudioBean implements Parser<UploadAudioBean> {
    public String audio_id;

    public UploadAudioBean(String id) {
        audio_id = id;
    }

    @Override
    public UploadAudioBean parse(Object oj, Object... obs) throws Exception {
        // A non-JSONObject input keeps the constructor's id, while JSON without audio_id
        // overwrites it with "".
        if (oj != null && oj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) oj;
            audio_id = jsonObject.optString("audio_id");
        }
        return this;
    }
}
