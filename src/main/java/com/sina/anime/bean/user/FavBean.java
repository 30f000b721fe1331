/*
 * Holds the result of a favorite add or delete request and maps the server's numeric status codes
 * to outcomes. An add counts as successful on SUCCESS or ADD_REPEAT, a delete only on SUCCESS, and
 * SHELF_FULL means the shelf is full. parse fills only fav_id and never sets message.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class FavBean implements Parser<FavBean> {
    public String message;
    public String fav_id;
    public static final int SUCCESS = 1;
    public static final int SHELF_FULL = 2;
    public static final int ADD_REPEAT = 3;

    public static boolean isAddSucess(int status) {
        return SUCCESS == status || ADD_REPEAT == status;
    }

    public static boolean isDelSucess(int status) {
        return SUCCESS == status;
    }

    public static boolean isFull(int status) {
        return SHELF_FULL == status;
    }

    @Override
    public FavBean parse(Object jsonObject, Object... params) throws Exception {
        if (jsonObject != null) {
            if (jsonObject instanceof JSONObject) {
                JSONObject json = (JSONObject) jsonObject;
                this.fav_id = json.optString("fav_id");
            }
        }
        return this;
    }
}
