/*
 * Holds one ranked comic and its category list. The Parser overload copies the comic fields
 * unchanged. The overload taking site_cover also completes the cover and horizontal cover URLs
 * through ImageUrlHelper. HomeRankBean calls the latter, then fills the author, chapter and
 * category fields itself from its lookup tables.
 */
package com.sina.anime.bean.home.rank;

import com.tortetor.common.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * desc   : 排行榜漫画
 */

public class HomeRankComicBean implements Parser<HomeRankComicBean> {

    public List<CateBean> cateBeans = new ArrayList<>();
    /**
     * Every field starts as "", so unparsed or unfilled values read as empty text instead of null;
     * HomeRankBean relies on comic_id being "" to drop comics it could not resolve.
     */
    public String comic_id = "", reader_type = "", sort_num = "",
            comic_name = "", comic_desc = "", comic_cover = "",
            comic_hcover = "", update_time = "", last_chapter_id = "",
            chapter_num = "", upload_aid = "", user_id = "",
            author_id = "", author_name = "", user_nickname = "",
            chapter_id = "", chapter_name = "";


    @Override
    public HomeRankComicBean parse(Object o, Object... others) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject object = (JSONObject) o;
            comic_id = object.optString("comic_id");
            reader_type = object.optString("reader_type");
            sort_num = object.optString("sort_num");
            comic_name = object.optString("comic_name");
            comic_desc = object.optString("comic_desc");
            comic_cover = object.optString("comic_cover");
            comic_hcover = object.optString("comic_hcover");
            update_time = object.optString("update_time");
            last_chapter_id = object.optString("last_chapter_id");
            chapter_num = object.optString("chapter_num");
            upload_aid = object.optString("upload_aid");
        }
        return this;
    }

    /**
     * Java picks this overload for calls with a String second argument, as in HomeRankBean,
     * because it applies without varargs.
     */
    public HomeRankComicBean parse(Object jsonObject, String site_cover) {
        if (jsonObject instanceof JSONObject) {
            JSONObject object = (JSONObject) jsonObject;
            comic_id = object.optString("comic_id");
            reader_type = object.optString("reader_type");
            sort_num = object.optString("sort_num");
            comic_name = object.optString("comic_name");
            comic_desc = object.optString("comic_desc");
            comic_cover = object.optString("comic_cover");

            //url修复
            comic_cover = ImageUrlHelper.completeUrl(comic_cover, site_cover);

            comic_hcover = object.optString("comic_hcover");

            //url修复
            comic_hcover = ImageUrlHelper.completeUrl(comic_hcover, site_cover);

            update_time = object.optString("update_time");
            last_chapter_id = object.optString("last_chapter_id");
            chapter_num = object.optString("chapter_num");
            upload_aid = object.optString("upload_aid");
        }
        return this;
    }

    /**
     * One category tag of a comic, built by HomeRankBean from the comic's entry in cate_list; a
     * field stays "" when its key is missing.
     */
    public static class CateBean implements Parser<CateBean> {
        public String cate_id = "", cate_cn_name = "", cate_en_name = "", cate_icon = "";

        @Override
        public CateBean parse(Object o, Object... others) throws Exception {
            if (o instanceof JSONObject) {
                JSONObject object = (JSONObject) o;
                cate_id = object.optString("cate_id");
                cate_cn_name = object.optString("cate_cn_name");
                cate_en_name = object.optString("cate_en_name");
                cate_icon = object.optString("cate_icon");
            }
            return this;
        }
    }
}
