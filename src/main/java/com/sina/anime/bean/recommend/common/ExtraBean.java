/*
 * Parses a comic's detail block attached to a recommendation item: ids, names, cover images,
 * description, chapter info and score. Several fields accept either of two JSON keys through
 * JavaUtils.getNotNullJSONString. Both cover URLs are run through ImageUrlUtils.prefixUrl with a
 * host taken from site_cover and site_image.
 */
package com.sina.anime.bean.recommend.common;

import com.sina.anime.utils.JavaUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 首页推荐用实体
 */
public class ExtraBean implements Serializable {
    public String comic_id;
    public String chapter_id;
    public String chapter_name;
    public String chapter_num;
    public String comic_name;
    public String comic_cover;
    public String comic_hcover;
    public String sina_nickname;
    public String description;
    public String watching_focus;
    public long new_chapter_time;
    public String first_chapter_id;
    public String last_chapter_id;
    public String last_chapter_name;
    public String editor_score;


    /**
     * Input that is not a JSONObject returns this unchanged, leaving every field as it was.
     */
    public ExtraBean parse(Object object, String site_image, String site_cover) throws Exception {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            String hostUrl = JavaUtils.getNotNullString(site_cover, site_image);
            comic_id = jsonObject.optString("comic_id");
            chapter_id = jsonObject.optString("chapter_id");
            chapter_name = jsonObject.optString("chapter_name");
            comic_name = JavaUtils.getNotNullJSONString(jsonObject, "name", "comic_name");
            String cover = JavaUtils.getNotNullJSONString(jsonObject, "cover", "comic_cover");
            comic_cover = ImageUrlUtils.prefixUrl(cover, hostUrl);
            String comic_hcover_key = JavaUtils.getNotNullJSONString(jsonObject, "hcover", "comic_hcover");
            comic_hcover = ImageUrlUtils.prefixUrl(comic_hcover_key, hostUrl);
            sina_nickname = jsonObject.optString("sina_nickname");
            description = JavaUtils.getNotNullJSONString(jsonObject, "description", "comic_desc");
            watching_focus = jsonObject.optString("watching_focus");
            // new_chapter_time is 0 when the key is missing or not a number.
            new_chapter_time = jsonObject.optLong("new_chapter_time");

            first_chapter_id = jsonObject.optString("first_chapter_id");
            last_chapter_id = jsonObject.optString("last_chapter_id");
            // last_chapter_name comes from the nested last_chapter_row object. When that object is
            // absent, the field keeps its previous value, which is null on a fresh bean.
            JSONObject lastChapterRowObject = jsonObject.optJSONObject("last_chapter_row");
            if (lastChapterRowObject != null) {
                last_chapter_name = lastChapterRowObject.optString("chapter_name");
            }

            // editor_score and chapter_num are kept as strings; absent keys give an empty string.
            editor_score = jsonObject.optString("editor_score");
            chapter_num = jsonObject.optString("chapter_num");
        }


        return this;
    }
}
