/*
 * Reads an id and an activity name from a JSON object; a null object leaves both null, while
 * missing keys become "" through optString.
 */
package com.sina.anime.bean.mine;

import org.json.JSONObject;

public class MineVcoinActiveBean {
    public String id;
    public String active_name;

    public MineVcoinActiveBean parse(JSONObject jsonObject){
        if(jsonObject != null){
            id = jsonObject.optString("id");
            active_name = jsonObject.optString("active_name");
        }
        return this;
    }

}
