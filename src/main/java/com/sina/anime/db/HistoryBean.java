/*
 * Keeps the reading position for each comic as a database row, one per unique COMIC_ID, with
 * chapter id, chapter name and a zero-based page. It can be built from a server history record
 * plus chapter list, or saved directly, and is looked up or removed by comic id through the
 * inherited query helpers.
 */
package com.sina.anime.db;

import db.base.DataBaseHelper;

import com.orm.dsl.Column;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBean extends DataBaseHelper implements Serializable {

    @Column(unique = true, name = "COMIC_ID")
    public String comic_id;
    @Column(name = "CHAPTER_ID")
    public String chapter_id;
    public String chapter_name;
    public int current_page;

    public HistoryBean() {
    }

    /**
     * Returns this only when history_json is a JSONObject, chapter_array is non-empty and one of
     * its entries has the matching chapter_id, whose name is then copied. Otherwise it returns
     * null, possibly with comic id, chapter id and page already set.
     */
    public HistoryBean parse(Object history_json, String comic_id, JSONArray chapter_array) {
        if (history_json instanceof JSONObject) {
            JSONObject his_obj = (JSONObject) history_json;
            if (chapter_array.length() > 0) {
                this.comic_id = comic_id;
                this.chapter_id = his_obj.optString("chapter_id");
                this.current_page = his_obj.optInt("image_no");
                // image_no counts from 1, so 5 becomes page index 4; a value of 0 stays 0.
                if (current_page > 0)
                    --current_page;
                for (int i = 0; i < chapter_array.length(); i++) {
                    JSONObject cha_obj = null;
                    try {
                        cha_obj = chapter_array.getJSONObject(i);
                        String id = cha_obj.optString("chapter_id", "");
                        if (id.equals(chapter_id)) {
                            chapter_name = cha_obj.getString("chapter_name");
                            return this;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public HistoryBean(String comic_id, String chapter_id, String chapter_name, int current_page) {
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.current_page = current_page;
    }

    /**
     * Returns the first row for the comic, or null when none exists or the query throws.
     */
    public static HistoryBean findWithComicId(String comicId) {
        HistoryBean bean = null;
        try {
            List<HistoryBean> beanList = HistoryBean.find(HistoryBean.class, "COMIC_ID=?", comicId);
            if (beanList != null && !beanList.isEmpty()) {
                bean = beanList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static void deleteWithComicId(String comicId) {
        HistoryBean.deleteAll(HistoryBean.class, "COMIC_ID=?", comicId);
    }

    public static void save(String comic_id, String chapter_id, String chapter_name, int current_page) {
        HistoryBean bean = new HistoryBean();
        bean.comic_id = comic_id;
        bean.chapter_id = chapter_id;
        bean.chapter_name = chapter_name;
        bean.current_page = current_page;
        bean.save();
    }
}
