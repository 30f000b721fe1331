/*
 * Builds one row of a per-comic feed ranking. parse reads the rank entry, then parseUserInfo looks
 * up the user's profile in a separate user map keyed by id. The site_image field is shared state
 * that parseUserInfo uses for the avatar, so parse stores it first. mSvipInfo starts as an empty
 * SvipInfo that callers fill separately.
 */
package com.sina.anime.bean.touwei;

import com.sina.anime.bean.svip.SvipInfo;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TWRankItemBean implements Serializable {
    public String rank_id;
    public String comic_id;
    public String user_id;
    public long feed_value;
    public String user_nickname;
    public String user_avatar;
    public String user_intro;
    public int user_special_status;
    public String user_special_desc;
    public String user_level;
    /**
     * One-based rank position supplied by the caller; for example, the list parser passes 1 for
     * the first array element.
     */
    public int index;

    public SvipInfo mSvipInfo = new SvipInfo();
    public String site_image;

    public TWRankItemBean parse(JSONObject result, JSONObject user_List, String site_image, int index) {

        // This must come before parseUserInfo, which reads the field when it builds the avatar
        // URL.
        this.site_image = site_image;
        this.index = index;

        if (result != null) {
            rank_id = result.optString("rank_id");
            comic_id = result.optString("comic_id");
            user_id = result.optString("user_id");
            feed_value = result.optLong("feed_value");

            parseUserInfo(user_id, user_List);
        }

        return this;
    }

    /**
     * Uses user_id as a key of user_List; when the map or the entry is absent, every profile field
     * stays as it was.
     */
    public void parseUserInfo(String user_id, JSONObject user_List) {
        if (user_List != null) {
            JSONObject userInfo = user_List.optJSONObject(user_id);
            if (userInfo != null) {
                user_nickname = userInfo.optString("user_nickname");
                user_avatar = userInfo.optString("user_avatar");
                user_avatar = ImageUrlUtils.prefixUrl(user_avatar, site_image);
                user_intro = userInfo.optString("user_intro");
                user_special_status = userInfo.optInt("user_special_status");
                user_special_desc = userInfo.optString("user_special_desc");
                user_level = userInfo.optString("user_level");
            }
        }
    }
}
