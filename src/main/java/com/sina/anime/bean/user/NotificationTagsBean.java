/*
 * Parses a tag_list array into an array of tag_name strings and stores an MD5 digest of the
 * array's JSON text in md5Tags. parse returns the String array, not this bean. md5Tags stays empty
 * when no tag_list is present.
 */
package com.sina.anime.bean.user;

import com.sina.anime.utils.MD5Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class NotificationTagsBean implements Parser {
    public String[] tag;
    public String md5Tags = "";

    @Override
    public Object parse(Object jsonObject, Object... params) throws Exception {
        if (null != jsonObject) {
            if (jsonObject instanceof JSONObject) {
                JSONObject json = (JSONObject) jsonObject;
                JSONArray tagList = json.optJSONArray("tag_list");
                if (tagList == null) {
                    tag = new String[0];
                    return tag;
                }
                // The array keeps one slot per list entry. An entry that is not an object leaves
                // its slot null, so [{"tag_name":"a"}, 5] gives ["a", null].
                tag = new String[tagList.length()];
                for (int i = 0; i < tagList.length(); i++) {

                    if (tagList.optJSONObject(i) == null)
                        continue;
                    JSONObject rootObject = tagList.optJSONObject(i);
                    if (rootObject != null) {
                        tag[i] = rootObject.optString("tag_name");
                    }
                }
                md5Tags = MD5Utils.md5Encrypt(tagList.toString());
            }
        }
        return tag;
    }
}
