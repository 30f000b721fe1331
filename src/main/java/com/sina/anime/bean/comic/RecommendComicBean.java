/*
 * Holds one recommended comic entry and fills it from a JSON object whose layout depends on a
 * page-type string. parse records the page type and square type first, then reads one of two
 * layouts. The home, home-more, final-chapter and hot-sale pages share one layout, with the comic
 * details nested under "extra". The ranking-list page keeps its fields at the top level. Image
 * URLs are handed with site_cover to ImageUrlHelper, and parse returns this so
 * RecommendMoreListBean and RecommendSquareBean can create and fill a bean in one expression.
 */
package com.sina.anime.bean.comic;

import com.tortetor.common.utils.ImageUrlHelper;

import org.json.JSONObject;

public class RecommendComicBean {
    /**
     * Page-type keys compared in parse; RecommendSquareBean passes PAGE_INDEX and
     * RecommendMoreListBean passes PAGE_INDEX_MORE.
     */
    public static final String PAGE_INDEX = "首页漫画";
    public static final String PAGE_INDEX_MORE = "首页漫画查看更多";
    public static final String FINAL_CHAPTER = "末章推荐";

    public String object_id, cover, hcover, pageType, comicId,
            link_url, title, comicName, description, chapterId,
            sina_nickname, watching_focus,
            imageExtUrl, read_num, sina_user_id;
    /**
     * pencentSquareType receives the caller's square type: RecommendSquareBean passes its TYPE_*
     * value (1 to 4) and RecommendMoreListBean passes -1.
     */
    public int share_num, chapter_num, pencentSquareType;
    public int click_type;

    public RecommendComicBean parse(String pageType, Object jsonObject, String site_cover, int squarePcType) {
        // These two fields are set even when jsonObject is not a JSONObject or the page type
        // matches no case; every other field then keeps its default of null or 0.
        this.pencentSquareType = squarePcType;

        this.pageType = pageType;
        if (jsonObject instanceof JSONObject) {
            JSONObject object = (JSONObject) jsonObject;
            switch (pageType) {
                case PAGE_INDEX:
                case PAGE_INDEX_MORE:
                case FINAL_CHAPTER:
                case "漫画热卖榜":
                    click_type = object.optInt("click_type");
                    object_id = object.optString("object_id");

                    //url修复
                    imageExtUrl = object.optString("image_ext_url");
                    imageExtUrl = ImageUrlHelper.completeUrl(imageExtUrl, site_cover);

                    link_url = object.optString("link_url");
                    title = object.optString("title");

                    // Without an "extra" object the comic fields stay unset, while the click type,
                    // object id, image, link and title read above are still filled.
                    JSONObject extra = object.optJSONObject("extra");
                    if (extra != null) {
                        //url修复
                        cover = extra.optString("cover");
                        cover = ImageUrlHelper.completeUrl(cover, site_cover);
                        // Only the cover gets the "_b" suffix; hcover keeps just the completed
                        // URL.
                        cover = ImageUrlHelper.applySuffix(cover, "_b");

                        //url修复
                        hcover = extra.optString("hcover");
                        hcover = ImageUrlHelper.completeUrl(hcover, site_cover);

                        comicId = extra.optString("comic_id");
                        comicName = extra.optString("name");
                        sina_nickname = extra.optString("sina_nickname");
                        chapter_num = extra.optInt("chapter_num");
                        watching_focus = extra.optString("watching_focus");
                        chapterId = extra.optString("chapter_id");
                        description = extra.optString("description");
                    }
                    break;
                // Ranking entries carry a read count, a share count and the uploader's user id,
                // which the other layout does not read.
                case "漫画排行榜":
                    comicId = object.optString("comic_id");

                    //url修复
                    cover = object.optString("cover");
                    cover = ImageUrlHelper.completeUrl(cover, site_cover);
                    cover = ImageUrlHelper.applySuffix(cover, "_b");

                    //url修复
                    hcover = object.optString("hcover");
                    hcover = ImageUrlHelper.completeUrl(hcover, site_cover);

                    watching_focus = object.optString("watching_focus");
                    comicName = object.optString("name");
                    read_num = object.optString("read_num");
                    share_num = object.optInt("share_num");

                    sina_nickname = object.optString("sina_nickname");
                    sina_user_id = object.optString("sina_user_id");
                    break;
            }
        }
        return this;
    }
}
