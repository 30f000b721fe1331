/*
 * Holds one comic category setting parsed from a JSON string.
 */
package com.sina.anime.bean.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigComicCateValue {
    public String cate_id;
    public String cate_name;
    public String reader_type;
    public String read_value;
    public String create_day;

    /**
     * Fields start as "", and optString also yields "" for missing keys, so a parsed bean has no
     * null fields.
     */
    public ConfigComicCateValue(){
        cate_id = "";
        cate_name = "";
        reader_type = "";
        read_value = "";
        create_day = "";

    }

    /**
     * Malformed JSON is swallowed by the empty catch, which returns a bean whose fields are all
     * still "".
     */
    public static ConfigComicCateValue parse(String jsonString) {
        ConfigComicCateValue configComicCateValue = new ConfigComicCateValue();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            configComicCateValue.cate_id = jsonObject.optString("cate_id");
            configComicCateValue.cate_name = jsonObject.optString("cate_name");
            configComicCateValue.reader_type = jsonObject.optString("reader_type");
            configComicCateValue.read_value = jsonObject.optString("read_value");
            configComicCateValue.create_day = jsonObject.optString("create_day");

        }catch (JSONException e){

        }
        return configComicCateValue;
    }
}
