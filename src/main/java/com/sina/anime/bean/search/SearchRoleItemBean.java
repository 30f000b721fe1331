/*
 * Fills one role search entry from JSON, passes the avatar through ImageUrlUtils.prefixUrl with
 * the image host, and sets isFav when the role's user_id appears in a follow map.
 */
package com.sina.anime.bean.search;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class SearchRoleItemBean {

    public String role_id;//角色Id
    public String role_name;//角色名
    public String user_id;//角色主人ID
    public String role_avatar;//用户头像
    public String role_background;//角色背景图
    public String role_status;
    public String role_desc;//描述
    public boolean isFav;//是否收藏 true 收藏 false 未收藏

    /**
     * object must be non-null, since its keys are read without a check.
     */
    public SearchRoleItemBean parse(JSONObject object, String site_image, JSONObject followObject) {

        role_id = object.optString("role_id");
        role_name = object.optString("role_name");
        user_id = object.optString("user_id");
        role_avatar = object.optString("role_avatar");
        role_avatar = ImageUrlUtils.prefixUrl(role_avatar, site_image);
        role_background = object.optString("role_background");
        role_status = object.optString("role_status");
        role_desc = object.optString("role_desc");

        // Any JSON object stored under the role's user_id counts as followed; e.g. {"42":{}} with
        // user_id 42 sets isFav. Otherwise isFav keeps its value, false on a new instance.
        if (followObject != null && followObject.optJSONObject(user_id) != null) {
            isFav = true;
        }
        return this;
    }
}
