/*
 * Holds one comic's metadata, statistics and reading history. parseComic fills the core fields
 * from the comic JSON. It resolves cover paths against the image site and normalizes the name,
 * score and hot value. parseDetail calls it and adds the site image, the favourite flag and the
 * counters from the stat object. It also adds tag data decoded from the remark_args JSON string,
 * plus a history entry. That history comes from the server array when one is given, and otherwise
 * from the local store only for logged-out users.
 */
package com.sina.anime.bean.comic;

import android.text.Html;
import android.text.TextUtils;

import com.sina.anime.db.HistoryBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComicBean implements Serializable {

    public String site_image;
    public boolean isFavComic;
    public HistoryBean mHistoryBean;

    public long create_time;
    public String hcover;
    public String cover;
    public String description;
    public String location_en;
    public String recommend_tag;
    public String recommend_color;
    public String comic_id = "";
    public String upload_aid;
    public String comic_name = "";
    public String first_chapter_id;
    public String last_chapter_id;
    public String first_chapter_name;
    public String last_chapter_name;
    public String update_time;
    public boolean is_end;
    public String new_chapter_time;
    public String chapter_default_price;
    public int chapter_default_vcoin;
    public String chapter_tryread_ids;
    String bi_rank_no = "";//站内排行
    String bi_rank_name = "";//bi排行

    public String story_index;
    public String story_desc;

    public long click_num = 0;
    public long favorite_num = 0;
    public long comment_num = 0;
    public long comic_like_num;
    public long credit_ticket_num;
    public String editor_score = "暂无评分";
    public String comic_hot_value_text;
    public int comic_status;

    public ComicBean parseComic(JSONObject comicJson, String siteImage) throws Exception {
        // Null input returns this unchanged, keeping defaults such as an empty comic_id.
        if (comicJson == null) {
            return this;
        }
        comic_id = comicJson.optString("comic_id", "");
        upload_aid = comicJson.optString("upload_aid");
        comic_name = comicJson.optString("comic_name", "");
        if (!TextUtils.isEmpty(comic_name)) {
            // Converts HTML markup and entities in the name to plain text.
            comic_name = Html.fromHtml(comic_name).toString();
        }

        description = comicJson.optString("comic_desc", "");
        hcover = comicJson.optString("comic_hcover");
        // Resolves the cover path against the image site; the plain cover below is treated the
        // same way.
        hcover = ImageUrlUtils.prefixUrl(hcover, siteImage);
        cover = comicJson.optString("comic_cover", "");
        cover = ImageUrlUtils.prefixUrl(cover, siteImage);
        comic_status = comicJson.optInt("comic_status");
        // Only end_status 1 counts as finished; any other value, or a missing key, is treated as
        // ongoing.
        is_end = comicJson.optInt("end_status") == 1;
        create_time = comicJson.optLong("create_time");
        new_chapter_time = comicJson.optString("new_chapter_time");
        update_time = comicJson.optString("update_time", "");
        chapter_default_price = comicJson.optString("chapter_default_price", "");
        chapter_default_vcoin = comicJson.optInt("chapter_default_vcoin");
        chapter_tryread_ids = comicJson.optString("chapter_tryread_ids", "");
        first_chapter_id = comicJson.optString("first_chapter_id", "");
        last_chapter_id = comicJson.optString("last_chapter_id", "");
        story_index = comicJson.optString("story_index");
        editor_score = comicJson.optString("editor_score");
        // Scores of "0" or "0.0" show the placeholder, while other strings such as "0.00" are
        // kept. A missing key gives an empty string, not the placeholder.
        if (TextUtils.equals(editor_score, "0") || TextUtils.equals(editor_score, "0.0")) {
            editor_score = "暂无评分";
        }
        story_desc = comicJson.optString("story_desc");
        comic_hot_value_text = comicJson.optString("comic_hot_value_text");
        // An empty hot value is shown as "0".
        if (StringUtils.isEmpty(comic_hot_value_text)) {
            comic_hot_value_text = "0";
        }
        bi_rank_no = comicJson.optString("bi_rank_no");
        bi_rank_name = comicJson.optString("bi_rank_name");
        return this;
    }

    public ComicBean parseDetail(JSONObject comicJson, JSONObject statJson, JSONArray historyArray
            , JSONArray chapterList, String siteImage, boolean isFavComic) throws Exception {

        // Stored so that ChapterBean can prefix chapter cover paths with the same site.
        this.site_image = siteImage;
        this.isFavComic = isFavComic;

        parseComic(comicJson, site_image);

        if (statJson != null) {
            click_num = statJson.optLong("click_num");
            favorite_num = statJson.optLong("favorite_num");
            comment_num = statJson.optLong("comment_num");

            credit_ticket_num = statJson.optLong("credit_ticket_num", 0);

            // Reads the same favorite_num key as favorite_num above.
            comic_like_num = statJson.optLong("favorite_num", 0);

            String remarkArgs = statJson.optString("remark_args");
            // remark_args holds a JSON string nested inside the stat object. Malformed content is
            // logged and leaves the tag fields unset.
            if (!TextUtils.isEmpty(remarkArgs)) {
                try {
                    JSONObject remarkObj = new JSONObject(remarkArgs);
                    recommend_tag = remarkObj.optString("recommend_tag");
                    recommend_color = remarkObj.optString("recommend_color");
                    location_en = remarkObj.optString("location_en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first history entry is used, and only when the chapter list is present. A
        // logged-in user with no server history keeps the current mHistoryBean.
        if (historyArray != null && historyArray.length() > 0 && chapterList != null) {
            mHistoryBean = new HistoryBean().parse(historyArray.getJSONObject(0), comic_id, chapterList);
        } else if (!LoginHelper.isLogin()) {
            mHistoryBean = HistoryBean.findWithComicId(comic_id);
        }
        return this;
    }
}
