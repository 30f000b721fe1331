/*
 * Reads a single subscribed comic from a response: the first entry of act_list supplies the
 * subscription id and comic_id, and comic_name is then looked up in the comic_list object keyed by
 * that comic_id.
 */
package com.sina.anime.bean.active;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AppointmentComicBean implements Parser, Serializable {
    public String id;//订阅漫画id
    public String comic_id;//漫画id
    public String comic_name;



    @Override
    public Object parse(Object value, Object... params) throws Exception {
        if (value != null && value instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) value;
            JSONArray actList = jsonObject.optJSONArray("act_list");
            JSONObject comicList = jsonObject.optJSONObject("comic_list");
            // Both parts are required; if comic_list is absent even the ids stay null.
            if (actList != null && actList.length() > 0 && comicList != null) {
                JSONObject jsonObject1 = actList.optJSONObject(0);
                if (jsonObject1 != null) {
                    id = jsonObject1.optString("id");
                    comic_id = jsonObject1.optString("comic_id");
                    // An unmatched comic_id leaves comic_name null while the ids are still set.
                    JSONObject comicObj = comicList.optJSONObject(comic_id);
                    if (comicObj != null) {
                        comic_name = comicObj.optString("comic_name");
                    }
                }

            }

        }
        return this;
    }
}
