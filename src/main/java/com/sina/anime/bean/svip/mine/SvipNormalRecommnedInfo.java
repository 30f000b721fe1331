/*
 * Models one recommended entry inside a slot and fills it from JSON in three ways. The first parse
 * takes a parent slot and a response object that holds lookup maps keyed by object_id.
 * parseRecommend reads an inline extra object, and a parent-less parse reads a single object. The
 * parent-based parse copies the slot names, reads the entry's own fields, and then uses the slot
 * name to pick private helpers that backfill the cover, score, title, description or author ids
 * from the maps. jumpActivity hands the click fields to PushTransferHelper.
 */
package com.sina.anime.bean.svip.mine;

import android.content.Context;
import android.text.TextUtils;

import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.sina.anime.utils.PriceUtils;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SvipNormalRecommnedInfo implements Serializable {
    public String info_id;//	推荐信息id
    public String location_id;//	推荐位id
    public String title;//	标题
    public String remark;//	描述
    public int click_type;//	点击类型
    public String object_id;//	跳转id
    public String link_url;//	跳转链接
    public String author_id;//	作者 id
    public String user_id;//	用户 id
    public String image_url;
    public String image_ext_url;
    public String image_third_url;

    public String location_cn;
    public String location_en;

    /**
     * 评分，默认 0.0
     */
    public String story_index;

    public String mTopIconText;
    public String mBottomIconText;

    public SvipNormalRecommnedInfo parse(SvipMineLocationBean parent, JSONObject recommendjson, JSONObject recommendListInfo) throws Exception {
        JSONObject deformeterComic, freeChapter, advanceReadObj, cartooninfo, authorinfo, userinfo;
        // optJSONObject yields null for a missing map, and each helper called below tolerates a
        // null map.
        deformeterComic = recommendListInfo.optJSONObject("comic_price_list");
        freeChapter = recommendListInfo.optJSONObject("comic_free_chapter_num_list");
        advanceReadObj = recommendListInfo.optJSONObject("advance_read_chapter_list");
        cartooninfo = recommendListInfo.optJSONObject("comic_list");
        authorinfo = recommendListInfo.optJSONObject("comic_author_list");
        userinfo = recommendListInfo.optJSONObject("user_list");
        // optString gives an empty string when the response has no site_image.
        String site_image = recommendListInfo.optString("site_image");

        location_en = parent.location_en;
        location_cn = parent.location_cn;

        info_id = recommendjson.optString("info_id", "");
        location_id = recommendjson.optString("location_id", "");
        title = recommendjson.optString("title", "");
        remark = recommendjson.optString("remark", "");
        click_type = recommendjson.optInt("click_type", 0);
        object_id = recommendjson.optString("object_id", "");
        link_url = recommendjson.optString("link_url", "");
        image_url = recommendjson.optString("image_url", "");
        image_url = ImageUrlHelper.completeUrl(image_url, site_image);

        image_ext_url = recommendjson.optString("image_ext_url", "");
        image_ext_url = ImageUrlHelper.completeUrl(image_ext_url, site_image);

        image_third_url = recommendjson.optString("image_third_url", "");
        image_third_url = ImageUrlHelper.completeUrl(image_third_url, site_image);

        // The switch runs only after object_id and the entry's own fields are read, because every
        // helper looks up object_id, and cover, title and remark are filled only when the entry
        // left them empty. Any slot name other than the two constants keeps just the entry's own
        // fields.
        switch (parent.location_en) {
            case SvipLocationEn.RECOMMEND_VIP_HOME_COMIC2:
                parseComicCover(cartooninfo, site_image);
                parseComictoryindex(cartooninfo);
                parseComicTitleDes(cartooninfo);
                break;

            case SvipLocationEn.RECOMMEND_VIP_HOME_COMIC1:
                parseComicUserInfo(authorinfo);
                parseComictoryindex(cartooninfo);
                parseComicTitleDes(cartooninfo);
                break;

            default:
                break;
        }

        return this;
    }

    public SvipNormalRecommnedInfo parseRecommend(SvipMineLocationBean parent, JSONObject json, String imageHost) throws Exception {
        JSONObject extra = json.optJSONObject("extra");

        location_en = parent.location_en;
        location_cn = parent.location_cn;

        info_id = json.optString("info_id", "");
        location_id = json.optString("location_id", "");
        title = json.optString("title", "");
        remark = json.optString("remark", "");
        click_type = json.optInt("click_type", 0);
        object_id = json.optString("object_id", "");
        link_url = json.optString("link_url", "");
        image_url = json.optString("image_url", "");
        image_url = ImageUrlHelper.completeUrl(image_url, imageHost);

        image_ext_url = json.optString("image_ext_url", "");
        image_ext_url = ImageUrlHelper.completeUrl(image_ext_url, imageHost);

        image_third_url = json.optString("image_third_url", "");
        image_third_url = ImageUrlHelper.completeUrl(image_third_url, imageHost);

        // Without extra, story_index stays null. With extra, the score defaults to "0.0" and
        // remark is replaced by watching_focus, which becomes empty when that key is missing even
        // if the entry had its own remark.
        if (extra != null) {
            story_index = extra.optString("editor_score");
            if (TextUtils.isEmpty(story_index)) {
                story_index = "0.0";
            }
            remark = extra.optString("watching_focus", "");
        }

        return this;
    }

    public boolean isViewPagerStyle() {
        boolean result = false;
        // location_en must be non-null here. The parent-based parsers copy it from the slot, but
        // the single-object parse leaves it unset, and a null string in the switch throws.
        switch (location_en) {
            case SvipLocationEn.RECOMMEND_VIP_HOME_COMIC1:
            case SvipLocationEn.RECOMMEND_VIP_HOME_COMIC2:
                result = true;
                break;
        }
        return result;
    }

    /**
     * A null context makes this a no-op; otherwise the click type, object id, link and the
     * caller's from_location are passed on unchanged.
     */
    public void jumpActivity(Context context, int from_location) {
        if (context != null) {
            PushTransferHelper.jumpActivity(context, PushBean.setValue(click_type, null, object_id, link_url, null, from_location));
        }
    }

    /**
     * 解析单条推荐数据
     */
    public SvipNormalRecommnedInfo parse(JSONObject jsonObject, String image_head) {
        // A null object returns this untouched. Missing keys become empty strings or 0 through
        // org.json defaults, and the location names, author ids and score are not set.
        if (jsonObject != null) {
            this.info_id = jsonObject.optString("info_id");
            this.title = jsonObject.optString("title");
            this.click_type = jsonObject.optInt("click_type");
            this.image_url = jsonObject.optString("image_url");
            this.image_url = ImageUrlHelper.completeUrl(image_url, image_head);
            this.image_ext_url = jsonObject.optString("image_ext_url");
            this.image_ext_url = ImageUrlHelper.completeUrl(image_ext_url, image_head);
            this.image_third_url = jsonObject.optString("image_third_url");
            this.image_third_url = ImageUrlHelper.completeUrl(image_third_url, image_head);
            this.object_id = jsonObject.optString("object_id");
            this.remark = jsonObject.optString("remark");
            this.link_url = jsonObject.optString("link_url", "");
        }
        return this;
    }

    /**
     * Falls back to the comic's cover only when the entry has no image_url of its own, and
     * completes the cover with the same image host.
     */
    private void parseComicCover(JSONObject cartooninfo, String imageHost) {
        if (TextUtils.isEmpty(image_url)) {
            if (cartooninfo != null) {
                JSONObject cartoonInfoObj = cartooninfo.optJSONObject(object_id);
                if (cartoonInfoObj != null) {
                    image_url = cartoonInfoObj.optString("comic_cover", "");
                    image_url = ImageUrlHelper.completeUrl(image_url, imageHost);
                }
            }
        }
    }

    /**
     * Title and remark are backfilled separately from comic_name and comic_desc, so an entry that
     * sets only its title still gets the comic description.
     */
    private void parseComicTitleDes(JSONObject cartooninfo) {
        if (cartooninfo != null) {
            JSONObject cartoonInfoObj = cartooninfo.optJSONObject(object_id);
            if (cartoonInfoObj != null) {
                if (TextUtils.isEmpty(title)) {
                    title = cartoonInfoObj.optString("comic_name", "");
                }
                if (TextUtils.isEmpty(remark)) {
                    remark = cartoonInfoObj.optString("comic_desc", "");
                }
            }
        }
    }

    /**
     * Applies the same "0.0" default as parseComictoryindex, but reads story_index directly from
     * the given object instead of looking it up by object_id.
     */
    private void parseComictoryindex2(JSONObject extra) {
        if (extra != null) {
            story_index = extra.optString("story_index");
        }
        if (TextUtils.isEmpty(story_index)) {
            story_index = "0.0";
        }
    }

    /**
     * Example: with the map {"12":{"story_index":"8.5"}} and object_id "12", story_index becomes
     * "8.5". A missing map, entry or key yields "0.0", because optString returns an empty string
     * for a missing key.
     */
    private void parseComictoryindex(JSONObject recommendListInfo) {
        if (recommendListInfo != null) {
            JSONObject cartoonInfoObj = recommendListInfo.optJSONObject(object_id);
            if (cartoonInfoObj != null) {
                story_index = cartoonInfoObj.optString("story_index");
            }
        }
        if (TextUtils.isEmpty(story_index)) {
            story_index = "0.0";
        }
    }

    /**
     * The author map holds an array per object_id and only its first element is used. A null map,
     * a missing key or an empty array throws inside the try and leaves both ids unchanged.
     */
    private void parseComicUserInfo(JSONObject authorInfo) {
        try {
            JSONArray array = authorInfo.getJSONArray(object_id);
            authorInfo = array.getJSONObject(0);
            user_id = authorInfo.optString("user_id", "");
            author_id = authorInfo.optString("author_id", "");
        } catch (Exception e) {
        }
    }

    /**
     * Always returns at least "1": a stored 0 or a negative value becomes 1, 5 stays "5", and a
     * missing map, entry or key also gives "1".
     */
    private String getAdvanceReadChapterNum(JSONObject advanceReadObj) {
        String num = "1";
        try {
            num = String.valueOf(Math.max(1, advanceReadObj.getJSONObject(object_id).getInt("advance_read_chapter_num")));
        } catch (Exception e) {
        }

        return num;
    }

    /**
     * free_type 1 or 2 gives the whole-book label and 3 gives the chapter label; 0, any other
     * value or a lookup failure gives an empty string.
     */
    private String getFreeChapterType(JSONObject freeObj) {
        String num = "";
        try {
            int freeType = freeObj.getJSONObject(object_id).getInt("free_type");
            switch (freeType) {
                case 1:
                case 2:
                    num = "整本限免";
                    break;
                case 3:
                    num = "章节限免";
                    break;
                case 0:
                default:
                    num = "";
                    break;
            }
        } catch (Exception e) {
        }

        return num;
    }

    /**
     * total_pay_price is divided by 100 with integer division before clamping, so 250 becomes 2,
     * and 50 becomes 0 and then 1. On a lookup failure the raw "1" is returned without going
     * through PriceUtils.format.
     */
    private String getSavePriceNum(JSONObject deformeterComic) {
        String price = "1";
        try {
            price = PriceUtils.format(Math.max(1, deformeterComic.getJSONObject(object_id).getInt("total_pay_price") / 100));
        } catch (Exception e) {
        }

        return price;
    }
}
