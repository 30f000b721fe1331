/*
 * Represents one reading-history entry stored in BROWSING_BEAN, one row per unique comic id.
 * parseJson fills it from separate server objects for the history record, the comic, its chapters,
 * categories and favourites, and computes a display string of how long ago it was read. Fields
 * marked Ignore are kept only in memory. Entries compare equal by comic id and sort with the most
 * recently read first.
 */
package com.sina.anime.db;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.sina.anime.bean.comic.CateBean;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Table(name = "BROWSING_BEAN")
public class BrowsingBean implements Serializable,Comparable<BrowsingBean> {
    private Long id = null;
    @Column(unique = true, name = "COMIC_ID")
    public String comic_id;
    public String name;
    public String cover;
    public String hcover;
    public String history_chapter_id;
    public String history_chapter_name = "";
    public String history_chapter_time;
    public String last_chapter_id;
    public String last_chapter_name = "";
    public String update_time;
    public String chapter_id;
    @Ignore
    public String browsingData;
    @Ignore
    public boolean isSelected;
    public boolean isFav;//是否是收藏的漫画
    @Ignore
    public List<CateBean> mCateBeans = new ArrayList<>();

    /**
     * Keeps at most the first three categories: an array of five adds three CateBean entries, an
     * array of two adds two, and a null or empty array adds nothing.
     */
    private void parseCate(JSONArray cateArray) {
        if (cateArray != null) {
            if (cateArray.length() > 0) {
                int length = 3;
                int cateLen = cateArray.length();
                length = Math.min(length, cateLen);
                for (int i = 0; i < length; i++) {
                    mCateBeans.add(new CateBean().parse(cateArray.optJSONObject(i)));
                }
            }
        }
    }

    /**
     * Two entries are equal only when both have the same non-null comic id; an entry with a null
     * id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        return comic_id != null && obj instanceof BrowsingBean && comic_id.equals(((BrowsingBean) obj).comic_id);
    }

    /**
     * history_obj and comic_obj must be present. The nullable objects only fill their own fields,
     * leaving the defaults (empty chapter names, no categories, not favourite) when absent.
     * statics prefixes the cover paths and gmt is the reference time for browsingData.
     */
    public BrowsingBean parseJson(@NonNull JSONObject history_obj, @NonNull JSONObject comic_obj,
                                  @Nullable JSONObject history_chapter_obj, @Nullable JSONObject last_chapter_obj
            , @Nullable JSONObject cate_obj, @Nullable JSONObject fav_obj, final String statics, final String gmt) {
        this.comic_id = comic_obj.optString("comic_id");
        this.chapter_id = history_obj.optString("chapter_id");
        this.cover = ImageUrlUtils.prefixUrl(comic_obj.optString("comic_cover"), statics);
        this.hcover = ImageUrlUtils.prefixUrl(comic_obj.optString("comic_hcover"), statics);
        this.update_time = comic_obj.optString("update_time");
        this.name = comic_obj.optString("comic_name");
        // Decodes HTML entities in the name, so "A &amp; B" becomes "A & B".
        if (!TextUtils.isEmpty(name)) {
            this.name = Html.fromHtml(this.name).toString();
        }
        if (history_chapter_obj != null) {
            this.history_chapter_id = history_chapter_obj.optString("chapter_id");
            this.history_chapter_name = history_chapter_obj.optString("chapter_name");
        }
        this.history_chapter_time = history_obj.optString("create_time");
        if (last_chapter_obj != null) {
            this.last_chapter_id = last_chapter_obj.optString("chapter_id");
            this.last_chapter_name = last_chapter_obj.optString("chapter_name");
        }
        if (cate_obj != null) {
            // Categories and favourites are both keyed by comic id: cate_obj maps the id to an
            // array, and fav_obj only needs to contain the key.
            parseCate(cate_obj.optJSONArray(comic_id));
        }
        this.isFav = (fav_obj != null && fav_obj.has(comic_id));
        this.browsingData = DateUtils.describeRelativeTo(this.history_chapter_time, gmt);
        return this;
    }

    @Override
    public String toString() {
        return "BrowsingBean{" +
                "id=" + id +
                ", comic_id='" + comic_id + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", hcover='" + hcover + '\'' +
                ", history_chapter_id='" + history_chapter_id + '\'' +
                ", history_chapter_name='" + history_chapter_name + '\'' +
                ", history_chapter_time='" + history_chapter_time + '\'' +
                ", last_chapter_id='" + last_chapter_id + '\'' +
                ", last_chapter_name='" + last_chapter_name + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }

    /**
     * Orders by history_chapter_time read as numbers, largest first: times 200 and 100 put the 200
     * entry before the other. If either time is not a number the two count as equal.
     */
    @Override
    public int compareTo(BrowsingBean browsingBean) {
        int res = 0;
        try {
            long result = Long.valueOf(browsingBean.history_chapter_time) - Long.valueOf(this.history_chapter_time);
            res = (int) result;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }
}
