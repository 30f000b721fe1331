/*
 * Flattens a comic and its chapter record into the fields that one list row shows.
 */
package com.sina.anime.bean.user;

import com.sina.anime.utils.StringUtils;

public class AlreadyItemBean {
    public String comicId;
    public String name;
    public String hcover;
    public String cover;
    public String sinaNickname;
    public String chapterName;

    public AlreadyItemBean parseItem(AlreadyComicBean com, OrderRecordChapterBean record) {
        if (com != null) {
            comicId = com.comic_id;
            name = com.name;
            hcover = com.hcover;
            cover = com.cover;
            sinaNickname = com.sina_nickname;
            // chapterName becomes "" when there is no record or the record's name is empty. With a
            // null comic, every field stays null, chapterName included.
            if (record != null && !StringUtils.isEmpty(record.chapter_name)) {
                chapterName = record.chapter_name;
            } else {
                chapterName = "";
            }
        }
        return this;
    }
}
