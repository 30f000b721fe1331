/*
 * Builds one comic list item either from a fan-list entry, a comic plus its newest and last
 * chapter, or from a search result, a comic plus a category list. Both paths share parseComic,
 * which reads two candidate key names and prefixes cover URLs with a domain; the two chapter
 * parsers fill separate new_ and last_ fields that isUpdateComic compares. Each parse method fills
 * fields in place and returns this.
 */
package com.sina.anime.bean.comic;

import com.sina.anime.utils.JavaUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComicItemBean implements Serializable {

    public String comic_id;
    public String comic_name;
    public String comic_cover;
    public String comic_hcover;
    public String watching_focus;//关注度
    public String description;//漫画描述
    public long new_chapter_time;//最新章节更新时间

    public String update_time;
    public String sina_nickname;
    public String last_comic_id;
    public String last_chapter_id;
    public String last_chapter_name;
    public long last_create_time;
    //最新
    public String new_comic_id;
    public String new_chapter_id;
    public String new_chapter_name;
    public long new_create_time;
    //history 漫画最高阅读章节ID
    public String history_chapter_name;
    public String history_chapter_id;
    //其他
    public boolean isRecommend = false;
    public List<CateBean> mCateBeans = new ArrayList<>();
    public int insertIndex = -1;

    public ComicItemBean() {

    }

    /**
     * 解析粉丝数据
     */
    public ComicItemBean parseFan(JSONObject fan_comic, JSONObject now_chapter, JSONObject last_chapter, String site_image, String wbcomic_cate) {
        // Each part is optional: a null chapter object leaves its fields at defaults, which for
        // last_create_time is 0 and so makes isUpdateComic false.
        parseComic(fan_comic, site_image, wbcomic_cate);
        parseNowChapter(now_chapter);
        parseLastChapter(last_chapter);
        return this;
    }

    /**
     * 搜索解析
     */
    public ComicItemBean parseSearch(JSONObject comic, JSONArray chapter_list, String site_image, String wbcomic_cate) throws Exception {
        parseComic(comic, site_image, wbcomic_cate);
        // Elements of chapter_list are read into mCateBeans as CateBean; beans are appended, so
        // calling parseSearch twice doubles the list.
        parseCate(chapter_list);
        return this;
    }

    private void parseComic(JSONObject comic, String site_image, String wbcomic_cate) {
        // A null comic object leaves every field null or zero.
        if (comic != null) {

            // One domain serves both cover URLs, taken from JavaUtils.getNotNullString over
            // site_image and wbcomic_cate.
            String domin = JavaUtils.getNotNullString(site_image, wbcomic_cate);
            this.comic_id = comic.optString("comic_id");

            // Name, covers and description each go through JavaUtils.getNotNullJSONString with two
            // candidate keys.
            this.comic_name = JavaUtils.getNotNullJSONString(comic, "name", "comic_name");

            this.comic_cover = JavaUtils.getNotNullJSONString(comic, "cover", "comic_cover");
            this.comic_cover = ImageUrlUtils.prefixUrl(comic_cover, domin);

            this.comic_hcover = JavaUtils.getNotNullJSONString(comic, "hcover", "comic_hcover");
            this.comic_hcover = ImageUrlUtils.prefixUrl(comic_hcover, domin);

            this.update_time = comic.optString("update_time");
            this.sina_nickname = comic.optString("sina_nickname");
            this.new_chapter_time = comic.optLong("new_chapter_time");

            this.description = JavaUtils.getNotNullJSONString(comic, "description", "comic_desc");
            this.watching_focus = comic.optString("watching_focus");
        }
    }

    private void parseLastChapter(JSONObject last_chapter) {
        if (last_chapter != null) {
            this.last_comic_id = last_chapter.optString("comic_id");
            this.last_chapter_id = last_chapter.optString("chapter_id");
            this.last_chapter_name = last_chapter.optString("chapter_name");
            this.last_create_time = last_chapter.optLong("create_time");
        }
    }

    private void parseCate(JSONArray array) {
        // Elements are parsed without a null check, so CateBean.parse receives whatever
        // optJSONObject returns, including null.
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CateBean bean = new CateBean().parse(object);
                this.mCateBeans.add(bean);
            }
        }
    }

    private void parseNowChapter(JSONObject now_chapter) {
        if (now_chapter != null) {
            this.new_comic_id = now_chapter.optString("comic_id");
            this.new_chapter_id = now_chapter.optString("chapter_id");
            this.new_chapter_name = now_chapter.optString("chapter_name");
            this.new_create_time = now_chapter.optLong("create_time");
        }
    }

    /**
     * True only when a last-seen time exists and the newest chapter is strictly later. Example:
     * last 1000 and new 1500 gives true; last 0, or new equal to last, gives false.
     */
    public boolean isUpdateComic() {
        if (new_create_time > last_create_time && last_create_time > 0)
            return true;
        return false;
    }
}
