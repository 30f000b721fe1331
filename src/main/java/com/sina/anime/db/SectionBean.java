/*
 * Describes one comic page image for the reader, built either from a server JSON object or as a
 * placeholder.
 */
package com.sina.anime.db;

import android.text.TextUtils;

import com.sina.app.comicreader.comic.messages.Section;
import com.tortetor.common.utils.ImageUrlUtils;
import com.tortetor.common.utils.ScreenUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionBean extends Section implements Serializable {

    private Long id = null;

    /**
     * Creates a fresh placeholder for the chapter, with image id "-1", the text "null" as URL and
     * a 1 by 1 size; the receiver is not changed.
     */
    public SectionBean newInstance(String chapter_id) {
        SectionBean sectionBean = new SectionBean();
        sectionBean.image_id = "-1";
        sectionBean.url = "null";
        sectionBean.width = 1;
        sectionBean.height = 1;
        sectionBean.originalWidth = 1;
        sectionBean.originalHeight = 1;
        sectionBean.position = 0;
        sectionBean.chapter_id = chapter_id;
        return sectionBean;
    }

    public SectionBean parse(int pos, String chapterId, Object section_obj) throws JSONException {
        JSONObject obj = (JSONObject) section_obj;
        this.position = pos;
        this.image_id = obj.optString("image_id");
        this.chapter_id = chapterId;
        this.url = obj.optString("mobileWebpImgUrl");
        // Falls back to mobileImgUrl when the WebP URL is missing or does not start with "http".
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            url = obj.optString("mobileImgUrl");
        }
        url = ImageUrlUtils.appendImageVersion(url);
        this.width = obj.optInt("mobileImgWidth");
        this.height = obj.optInt("mobileImgHeight");
        // Missing or non-positive sizes become the screen width, so an image with no size is laid
        // out as a square of screen width.
        if (width <= 0) {
            this.width = ScreenUtils.getScreenWidth();
        }
        if (height <= 0) {
            this.height = ScreenUtils.getScreenWidth();
        }
        this.originalWidth = obj.optInt("newImgWidth");
        this.originalHeight = obj.optInt("newImgHeight");
        return this;
    }

}
