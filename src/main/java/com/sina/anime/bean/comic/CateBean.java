/*
 * Serializable category holder filled from a JSON object by parse. Input that is not a JSONObject
 * leaves the fields unchanged and still returns this.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

public class CateBean implements Serializable {
    public String cate_cn_name;
    public String cate_en_name;
    public String cate_icon;
    public String cate_id;

    public CateBean parse(Object json) {
        if (json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            // optString yields an empty string for absent keys, so parsed fields are never null.
            cate_cn_name = obj.optString("cate_cn_name");
            cate_en_name = obj.optString("cate_en_name");
            cate_icon = obj.optString("cate_icon");
            cate_id = obj.optString("cate_id");
        }

        return this;
    }
}
