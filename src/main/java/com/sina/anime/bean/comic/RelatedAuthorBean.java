/*
 * Parses one role link of a comic chapter and joins it with two lookup maps keyed by role_id: one
 * supplies the role's name and avatar, the other its rank.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class RelatedAuthorBean implements Serializable {

    public String comic_id;
    public String chapter_id;
    public String role_id;
    public String sort_num;
    public String role_name;
    public String role_avatar;
    public int rank_no;

    public RelatedAuthorBean parse(JSONObject object, HashMap<String, RelatedRoleBean> roleBeanHashMap, HashMap<String, Integer> rankMap) {
        if (null != object) {
            this.comic_id = object.optString("comic_id");
            this.chapter_id = object.optString("chapter_id");
            this.role_id = object.optString("role_id");
            this.sort_num = object.optString("sort_num");

            // With no map or no matching role, role_name and role_avatar stay null.
            if (null != roleBeanHashMap) {
                RelatedRoleBean bean = roleBeanHashMap.get(role_id);
                if (null != bean) {
                    this.role_name = bean.role_name;
                    this.role_avatar = bean.role_avatar;
                }
            }
            if (null != rankMap) {
                // A role missing from rankMap gets rank 0; a null map also leaves the default 0.
                this.rank_no = rankMap.get(role_id) == null ? 0 : rankMap.get(role_id);
            }
        }
        return this;
    }
}
