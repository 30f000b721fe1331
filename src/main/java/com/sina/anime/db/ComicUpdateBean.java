/*
 * Stores, as one database row per unique comic id, the last chapter id recorded for that comic
 * through the inherited persistence base.
 */
package com.sina.anime.db;

import db.base.DataBaseHelper;

import com.orm.dsl.Column;

public class ComicUpdateBean extends DataBaseHelper {
    @Column(unique = true, name = "COMIC_ID")
    public String comic_id;
    public String last_chapter_id;

    public ComicUpdateBean() {
    }

    public ComicUpdateBean(String comic_id, String last_chapter_id) {
        this.comic_id = comic_id;
        this.last_chapter_id = last_chapter_id;
    }
}
