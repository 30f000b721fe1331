/*
 * Describes a coupon type: its numeric id, name, description and the ids of the comics it applies
 * to.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountCouponInfoBean {

    public int coupon_id;
    public String coupon_name;
    public String coupon_desc;
    public List<String> comic_ids = new ArrayList<>();

    public DiscountCouponInfoBean parse(JSONObject json) {

        if (json != null) {
            coupon_id = json.optInt("coupon_id");
            coupon_name = json.optString("coupon_name");
            coupon_desc = json.optString("coupon_desc");
            JSONArray comic_ids_json = json.optJSONArray("comic_ids");
            if (comic_ids_json != null) {
                // Ids are appended in array order to the existing list, so parsing twice into one
                // bean repeats them. A missing array leaves the list empty.
                for (int i = 0; i < comic_ids_json.length(); i++) {
                    comic_ids.add(comic_ids_json.optString(i));
                }
            }
        }

        return this;
    }
}
