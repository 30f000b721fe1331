/*
 * Parses a chapter's id, name and creation timestamp and returns this for chaining. A null
 * argument leaves the fields at null and 0.
 */
package com.sina.anime.bean.home;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class NewChapterBean {
    public String chapterId;//: 章节id
    public String chapterName;//: 章节名称
    public long createTime;//: 创建时间戳

    public NewChapterBean() {
    }

    public NewChapterBean parse(@NonNull JSONObject jsonObject) {
        if (jsonObject != null) {
            this.chapterId = jsonObject.optString("chapter_id");
            this.chapterName = jsonObject.optString("chapter_name");
            this.createTime = jsonObject.optLong("create_time");
        }
        return this;
    }
}
