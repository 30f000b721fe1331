/*
 * Holds one purchased chapter's comic id, chapter id, name and creation time, filled by parse from
 * a chapter_list value. comic_id links the chapter to its comic when order records are joined.
 * Missing keys give 0 or an empty string.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

public class OrderRecordChapterBean {
    public long comic_id;
    public long chapter_id;
    public String chapter_name;
    public long create_time;

    public OrderRecordChapterBean parse(JSONObject chapterJson) {
        if (chapterJson != null) {
            this.comic_id = chapterJson.optLong("comic_id");
            this.chapter_id = chapterJson.optLong("chapter_id");
            this.chapter_name = chapterJson.optString("chapter_name");
            this.create_time = chapterJson.optLong("create_time");
        }
        return this;
    }

}
