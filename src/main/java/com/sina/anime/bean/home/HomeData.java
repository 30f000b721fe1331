/*
 * Parses a home feed entry's type, id and creation time, and whether it is marked best.
 */
package com.sina.anime.bean.home;

import org.json.JSONObject;

public class HomeData {
    public boolean isBest;
    public long createTime;
    public String type;
    public String id;

    public HomeData() {
        isBest = false;
    }

    public HomeData parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.type = jsonObject.optString("type");
            this.id = jsonObject.optString("id");
            this.createTime = jsonObject.optLong("create_time");
            // Only best_status 2 sets isBest; 0, 1 or a missing key give false.
            this.isBest = (jsonObject.optInt("best_status") == 2);
        }
        return this;
    }
}
