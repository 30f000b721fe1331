/*
 * Holds one comic's details for purchase records, filled by parseComicJson from a comic_list
 * value. OrderRecordItemBean copies these fields into each record that matches the comic.
 */
package com.sina.anime.bean.user;

import android.text.Html;

import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class OrderRecordComicBean {
    public String name;
    public long comic_id;
    public long sina_user_id;
    public String sina_nickname;
    public int copyright_audit;
    public int upload_type;
    public String cover;
    public String hcover;
    public int status;

    public long last_chapter_id;

    public OrderRecordComicBean parseComicJson(Object comicJson, String siteImage) {
        if (comicJson != null && comicJson instanceof JSONObject) {
            JSONObject json = (JSONObject) comicJson;
            this.name = json.optString("name");
            // A non-empty name is passed through Html.fromHtml and kept as plain text, so HTML
            // markup or entities in it are rendered.
            if (!StringUtils.isEmpty(this.name)) {
                this.name = Html.fromHtml(this.name).toString();
            }
            this.comic_id = json.optLong("comic_id");
            this.sina_user_id = json.optLong("sina_user_id");
            this.sina_nickname = json.optString("sina_nickname");
            this.copyright_audit = json.optInt("copyright_audit");
            this.upload_type = json.optInt("upload_type");
            // The size suffix of cover is replaced with "_b", but cover is not joined with
            // site_image. hcover below is prefixed with site_image.
            this.cover = ImageUrlUtils.replaceSizeSuffix(json.optString("cover"), "_b");
            this.hcover = json.optString("hcover");
            this.hcover = ImageUrlUtils.prefixUrl(this.hcover, siteImage);
            this.status = json.optInt("status");
            this.last_chapter_id = json.optLong("last_chapter_id");
        }
        return this;
    }

}
