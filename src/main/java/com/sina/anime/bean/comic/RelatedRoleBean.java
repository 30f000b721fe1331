/*
 * Parses a role's id, name and avatar, prefixing the avatar path with the given domain through
 * ImageUrlUtils.prefixUrl; a null object returns an empty bean.
 */
package com.sina.anime.bean.comic;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class RelatedRoleBean {

    public String role_id;
    public String role_name;
    public String role_avatar;

    public RelatedRoleBean parse(JSONObject object, String domain) {
        if (null != object) {
            this.role_id = object.optString("role_id");
            this.role_name = object.optString("role_name");
            this.role_avatar = ImageUrlUtils.prefixUrl(object.optString("role_avatar"), domain);
        }
        return this;
    }
}
