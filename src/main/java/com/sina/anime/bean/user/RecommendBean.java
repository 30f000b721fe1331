/*
 * Plain holder for an author recommendation, filled field by field from a JSON object. AuthorBean
 * extends it and reuses these fields.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

public class RecommendBean {
    public int id;
    public String user_id;
    public String author_name;
    public long author_id;
    public String photo;
    public String author_des;
    public int verified;
    public int mbtype;
    public int status;
    public long create_time;

    public RecommendBean parse(Object object) {
        // Input that is not a JSONObject, including null, leaves every field at its default: 0, or
        // null for strings. Keys missing from a valid object give 0 or an empty string through the
        // opt getters.
        if (object != null && object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            id = jsonObject.optInt("id");
            author_id = jsonObject.optLong("author_id");
            user_id = jsonObject.optString("user_id");
            author_name = jsonObject.optString("author_name");
            author_des = jsonObject.optString("author_des");
            photo = jsonObject.optString("photo");
            verified = jsonObject.optInt("verified");
            mbtype = jsonObject.optInt("mbtype");
            status = jsonObject.optInt("status");
            create_time = jsonObject.optLong("create_time");
        }
        return this;
    }
}
