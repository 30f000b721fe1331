/*
 * Holds one comic entry of a list response. parse copies the string fields, passes cover through
 * ImageUrlUtils.replaceSizeSuffix with "_b", passes hcover through prefixUrl with site_image, and
 * reads history_chapter_id as an int.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class AlreadyComicBean {

    public String comic_id;
    public String name;
    public String cover;
    public String hcover;
    public String sina_user_id;
    public String sina_nickname;
    public String update_time;
    public String last_chapter_id;
    public String chapter_num;
    /**
     * Read with optInt, so it is 0 when absent; AlreadyBean turns it into the string key of its
     * chapter map.
     */
    public int history_chapter_id;

    public AlreadyComicBean parse(@NonNull JSONObject itemJson, String site_image) {
        if (itemJson != null) {
            comic_id = itemJson.optString("comic_id");
            name = itemJson.optString("name");
            cover = itemJson.optString("cover");
            // cover only goes through replaceSizeSuffix and is not combined with site_image the
            // way hcover is.
            cover = ImageUrlUtils.replaceSizeSuffix(cover, "_b");
            hcover = itemJson.optString("hcover");
            hcover = ImageUrlUtils.prefixUrl(hcover, site_image);
            sina_user_id = itemJson.optString("sina_user_id");
            sina_nickname = itemJson.optString("sina_nickname");
            update_time = itemJson.optString("update_time");
            last_chapter_id = itemJson.optString("last_chapter_id");
            chapter_num = itemJson.optString("chapter_num");
            history_chapter_id = itemJson.optInt("history_chapter_id");
        }
        return this;
    }
}
