/*
 * Holds one entry of a "more" list and fills it from one of two JSON shapes. parseNormal reads a
 * generic item with an optional "extra" block, and parseDiscount reads a comic record. Both cap
 * the tag list at three names and set isFav when the item's id is a key in a shared favourites
 * map. Fields are only assigned, never reset, so a bean should be parsed once.
 */
package com.sina.anime.bean.more;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多列表的item
 */
public class MoreItemBean {

    // 对应clickType 2 -- 漫画
    public int clickType;
    public String title;
    public String cover;
    public String linkUrl;
    // 当前item的objectid
    public String objectId;


    /***以下为后台返回差异化字段*/
    // 作者名字
    public String auhorName = "";
    // 简短描述
    public String description;
    public String watching_focus;
    //标签列表
    public List<String> cateList = new ArrayList<>();

    /**
     * True only when favHashMap holds a JSON object under this item's objectId.
     */
    public boolean isFav;
    /**
     * Set from clickType, so it is true only for comic items (clickType 2).
     */
    public boolean isShowFav;

    /**
     * Reads the top-level fields first. Values from the optional "extra" object then take
     * precedence, so "extra" acts as an override layer. A null jsonObject leaves every field
     * unchanged.
     */
    public void parseNormal(JSONObject jsonObject, JSONObject favHashMap){
        if (jsonObject != null){
            title = jsonObject.optString("title");
            clickType = jsonObject.optInt("click_type");
            linkUrl = jsonObject.optString("link_url");
            cover = jsonObject.optString("image_url");
            //object id
            objectId = jsonObject.optString("object_id");
            description = jsonObject.optString("remark");

            JSONObject fieldObj = jsonObject.optJSONObject("extra");
            if (fieldObj != null) {
                // "name" and "cover" replace the top-level values only when they are non-empty. A
                // blank override keeps the "title" and "image_url" that were read first.
                String httpTitle = fieldObj.optString("name");
                if (!TextUtils.isEmpty(httpTitle)) {
                    title = httpTitle;
                }
                auhorName = fieldObj.optString("sina_nickname", "");
                // Unlike name and cover, description and watching_focus are always overwritten
                // whenever "extra" exists. optString returns "" when a key is absent, so a missing
                // "description" blanks the "remark" value read above.
                description = fieldObj.optString("description");
                watching_focus = fieldObj.optString("watching_focus");
                String httpCover = fieldObj.optString("cover");
                if (!TextUtils.isEmpty(httpCover)) {
                    cover = httpCover;
                }
            }
            //添加标签列表
            JSONArray jsonArray = jsonObject.optJSONArray("cate_list");
            if (jsonArray != null && jsonArray.length() > 0){
                for (int i=0; i<jsonArray.length(); i++){
                    if (jsonArray.optJSONObject(i) == null){
                        continue;
                    }
                    // Keeps at most three non-empty names. For example, five categories whose
                    // second name is empty give cateList of the first, third and fourth names.
                    // Entries already in cateList count toward the cap.
                    if (!TextUtils.isEmpty(jsonArray.optJSONObject(i).optString("cate_cn_name")) && cateList.size() < 3){
                        cateList.add(jsonArray.optJSONObject(i).optString("cate_cn_name"));
                    }
                }
            }

            isShowFav = clickType == 2;

            // The favourites map is keyed by object id. A key that maps to a non-object value
            // still leaves isFav false.
            if (!TextUtils.isEmpty(objectId) && favHashMap != null){
                isFav = favHashMap.optJSONObject(objectId) != null;
            }
        }
    }

    /**
     * Fills the bean from a comic record. clickType is fixed to 2, so isShowFav is always true
     * here. The cover is combined with the response-wide site_cover through
     * ImageUrlHelper.withSiteCover before it is stored.
     */
    public void parseDiscount(JSONObject jsonObject, JSONObject favHashMap, String site_cover) throws Exception{
        if (jsonObject != null){
            title = jsonObject.optString("comic_name");
            //对应漫画
            clickType = 2;
            cover = jsonObject.optString("comic_cover");

            cover = ImageUrlHelper.withSiteCover(cover, site_cover);

            //object id
            objectId = jsonObject.optString("comic_id");
            description = jsonObject.optString("comic_desc");

            // Only the first author is used. getJSONArray throws when "authors" is missing, and
            // getJSONObject(0) throws when the array is empty, so in those cases auhorName keeps
            // its "" default.
            try {
                auhorName = jsonObject.getJSONArray("authors").getJSONObject(0).optString("author_name");
            } catch (Exception e) {
            }

            //添加标签
            JSONArray jsonArray = jsonObject.optJSONArray("cates");
            // Same three-name cap as parseNormal, reading from "cates" instead of "cate_list".
            if (jsonArray != null && jsonArray.length() > 0){
                for (int i=0; i<jsonArray.length(); i++){
                    if (jsonArray.optJSONObject(i) == null){
                        continue;
                    }
                    if (!TextUtils.isEmpty(jsonArray.optJSONObject(i).optString("cate_cn_name")) && cateList.size() < 3){
                        cateList.add(jsonArray.optJSONObject(i).optString("cate_cn_name"));
                    }
                }
            }

            isShowFav = clickType == 2;

            if (!TextUtils.isEmpty(objectId) && favHashMap != null){
                isFav = favHashMap.optJSONObject(objectId) != null;
            }
        }
    }
}
