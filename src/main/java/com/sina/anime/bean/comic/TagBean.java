/*
 * Reads a tag id and name from a JSONObject; any other input leaves both fields null, and missing
 * keys become "".
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

public class TagBean implements Serializable{
    public String tag_id;
    public String tag_name;

    public TagBean parse(Object input){
        if(input instanceof JSONObject){
            JSONObject jsonObject = (JSONObject) input;
            tag_id = jsonObject.optString("tag_id");
            tag_name = jsonObject.optString("tag_name");
        }
        return this;
    }

}
