/*
 * Builds one comic entry for search screens from four JSON shapes: a plain search record, a record
 * whose tags are looked up by id, a hot-search record and a similar-comic record. Each parser
 * reads its own key names into the shared public fields and returns this, so a call can follow the
 * constructor. Three of them set type to record the shape; parseEveryWatch leaves it alone.
 * Category or tag names all land in catesList, which is capped at three by every parser except
 * parseEveryWatch.
 */
package com.sina.anime.bean.search;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchComicItemBean {

    /**
     * Values stored in type; TYPE_COMIC equals the default of a fresh int field.
     */
    public static final int TYPE_COMIC = 0;
    public static final int TYPE_SIMILAR = 1;
    public static final int TYPE_SIMILAR_TOP = 2;

    public String sina_nickname;//漫画来源
    public String comic_id;//漫画ID
    public String name;//漫画名
    public String cover;//漫画封面图
    /**
     * Never cleared, so calling a parser twice on one instance adds to the earlier names, and the
     * cap of three counts those earlier entries.
     */
    public List<String> catesList=new ArrayList<>();
    public String hcover;
    public String author_names;
    public String comic_desc;
    public int type;
    /**
     * A null object leaves every field unchanged and still returns this.
     */
    public SearchComicItemBean parse(JSONObject object) {
        if (object != null) {
            type=TYPE_COMIC;
            sina_nickname = object.optString("sina_nickname");
            comic_id = object.optString("comic_id");
            name = object.optString("name");
            cover = object.optString("cover");
            hcover = object.optString("hcover");
            JSONArray array = object.optJSONArray("cates");
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    // Elements that are not objects, or have an empty cate_name, are skipped and
                    // do not count toward the cap; e.g. cates [{}, {A}, {B}, {C}, {D}] yields [A,
                    // B, C].
                    if (array.optJSONObject(index) != null && !TextUtils.isEmpty(array.optJSONObject(index).optString("cate_name"))) {
                        if(catesList.size()<3) {
                            catesList.add(array.optJSONObject(index).optString("cate_name"));
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Leaves type untouched, so a fresh bean reads as TYPE_COMIC. mTagObject maps comic_id to an
     * array of tag ids, and tags maps each id, as a string key, to an object holding tag_name.
     */
    public SearchComicItemBean parseEveryWatch(JSONObject object,String comic_host, JSONObject mTagObject, JSONObject tags) {
        if (object != null) {
            comic_id = object.optString("comic_id");
            name = object.optString("comic_name");
            cover = object.optString("comic_hcover");
            // The raw comic_hcover value and comic_host go through ImageUrlUtils.prefixUrl, and
            // the result replaces cover.
            cover = ImageUrlUtils.prefixUrl(cover, comic_host);
            comic_desc = object.optString("comic_desc");

            if(!TextUtils.isEmpty(comic_id)&& mTagObject!=null&&tags!=null){//漫画ids
                JSONArray ids = mTagObject.optJSONArray(comic_id);
                if(ids!=null){
                    // No cap of three here: every id that resolves to a non-empty tag_name is
                    // added. E.g. ids [5, 9] with tags {"5":{"tag_name":"X"}} adds only X. A
                    // non-numeric id reads as 0 and looks up key "0".
                    for(int i=0;i<ids.length();i++){
                        int tagInt = ids.optInt(i);
                        JSONObject tagObj = tags.optJSONObject(String.valueOf(tagInt));
                        if(tagObj!=null){
                            String tagName = tagObj.optString("tag_name");
                            if(!TextUtils.isEmpty(tagName)){
                                catesList.add(tagName);
                            }
                        }

                    }
                }
            }
        }

        return this;
    }

    public SearchComicItemBean parseHot(JSONObject object) {
        if (object != null) {
            // remark fills both author_names and comic_desc, and the two image keys map onto
            // hcover and cover.
            type=TYPE_SIMILAR;
            name = object.optString("title");
            comic_id = object.optString("object_id");
            hcover = object.optString("image_url");
            cover = object.optString("image_ext_url");
            author_names = object.optString("remark");
            comic_desc = object.optString("remark");
            sina_nickname = object.optString("sina_nickname");
            JSONArray array = object.optJSONArray("cates");
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    // Same skip rule and cap as parse, but it reads cate_cn_name instead of
                    // cate_name.
                    if (array.optJSONObject(index) != null && !TextUtils.isEmpty(array.optJSONObject(index).optString("cate_cn_name"))) {
                        if(catesList.size()<3) {
                            catesList.add(array.optJSONObject(index).optString("cate_cn_name"));
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Gives the same kind of result as parseHot, from comic_-prefixed keys with separate author
     * and description values.
     */
    public SearchComicItemBean parseSimilar(JSONObject object) {
        if (object != null) {
            type=TYPE_SIMILAR;
            name = object.optString("comic_name");
            comic_id = object.optString("comic_id");
            hcover = object.optString("comic_hcover");
            cover = object.optString("comic_cover");
            author_names = object.optString("author_names");
            comic_desc = object.optString("comic_desc");
            sina_nickname = object.optString("sina_nickname");
            JSONArray array = object.optJSONArray("cates");
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    if (array.optJSONObject(index) != null && !TextUtils.isEmpty(array.optJSONObject(index).optString("cate_cn_name"))) {
                        if(catesList.size()<3) {
                            catesList.add(array.optJSONObject(index).optString("cate_cn_name"));
                        }
                    }
                }
            }
        }

        return this;
    }
}
