/*
 * Holds one tab of the daily update list: its pub_day, its title and its index in the tab array;
 * input that is not a JSONObject leaves all three at their defaults.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述: 每日更新（新漫追更） tab
 */

public class DayPubTabBean implements Serializable{

    public int pub_day;
    public String pub_name;
    public int index;

    public DayPubTabBean() {
    }

    public DayPubTabBean parse(int i, Object obj) {
        if (obj instanceof JSONObject) {
            pub_day = ((JSONObject) obj).optInt("pub_day");
            pub_name = ((JSONObject) obj).optString("pub_name");
            index = i;
        }
        return this;
    }
}
