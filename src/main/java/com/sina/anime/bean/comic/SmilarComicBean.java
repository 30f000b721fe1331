/*
 * Holds one similar-comic recommendation read from JSON. SmiliarListBean calls parse with the
 * comic's JSON, a shared extra object keyed by comic id and the image base, then calls setType.
 * parse fills the plain fields, passes both covers through the image prefix helper, collects
 * category entries into mCateArray, and finally reads the recommend tag from the extra object.
 * That last step needs comic_id to be set first. The isComic checks then pick a layout from type.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmilarComicBean implements Serializable {
    public String type;                 //类型 comic_a / comic_b / comic_c
    public String comic_id;
    public String comic_name;
    public String comic_desc;           //简介
    public int end_status;              //是否完结 1是完结
    public int comic_pay_status;        //是否免费 0付费 1免费
    public String comic_hcover;         //a
    public String comic_cover;          //b,c
    public String tips;

    public String recommend_tag;        //推荐tag
    /**
     * This default is kept only when no matching extra entry or remark_args is found; once
     * remark_args parses, optString replaces it, with "" when the key is absent.
     */
    public String recommend_color = "#FF6680";       //推荐tag的颜色
    public String location_en;          //打点

    public List<CateBean> mCateArray = new ArrayList<>();

    public SmilarComicBean setType(String type){
        this.type = type;
        return this;
    }

    /**
     * 是否是A类型
     */
    public boolean isComicA(){
        return "comic_a".equals(type);
    }

    /**
     * 是否是B类型
     */
    public boolean isComicB(){
        return "comic_b".equals(type);
    }

    /**
     * 是否是C类型
     */
    public boolean isComicC(){
        return "comic_c".equals(type);
    }

    /**
     * On a null jsonObject nothing is read and the bean comes back unchanged; missing string keys
     * become "" and missing ints 0.
     */
    public SmilarComicBean parse(JSONObject jsonObject, JSONObject extraObject, String siteImage){
        if (jsonObject != null) {
            comic_name = jsonObject.optString("comic_name");
            comic_id = jsonObject.optString("comic_id");
            end_status = jsonObject.optInt("end_status");
            comic_hcover = jsonObject.optString("comic_hcover");
            // Both covers are passed with siteImage to ImageUrlUtils.prefixUrl before being
            // stored.
            comic_hcover = ImageUrlUtils.prefixUrl(comic_hcover, siteImage);

            comic_cover = jsonObject.optString("comic_cover");
            comic_cover = ImageUrlUtils.prefixUrl(comic_cover, siteImage);
            comic_pay_status = jsonObject.optInt("comic_pay_status");
            comic_desc = jsonObject.optString("comic_desc");

            tips = jsonObject.optString("tips");

            parseCates(jsonObject.optJSONArray("cates"));
            // Must run after comic_id is read, since parseExtra looks up its entry by that id.
            parseExtra(extraObject);
        }

        return this;
    }

    /**
     * Items that are not objects are skipped; entries are appended, so a second parse call adds to
     * the existing list.
     */
    private void parseCates(JSONArray array) {
        if(array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if(object != null){
                    mCateArray.add(new CateBean().parse(object));
                }
            }
        }
    }

    private void parseExtra(JSONObject object) {
        if(object == null) return;
        // The extra object maps comic ids to entries, e.g. {"123": {"remark_args": "..."}} yields
        // this bean's entry when comic_id is "123".
        JSONObject extraObject = object.optJSONObject(comic_id);
        if(extraObject != null){
            // remark_args holds a JSON object encoded as a string, so it is parsed a second time
            // here.
            String arg = extraObject.optString("remark_args");
            if(!TextUtils.isEmpty(arg)) {
                try {
                    JSONObject jsonObject = new JSONObject(arg);
                    recommend_tag = jsonObject.optString("recommend_tag");
                    recommend_color = jsonObject.optString("recommend_color");
                    // Trimmed only when non-empty; an absent key leaves "" in place of the default
                    // colour.
                    if(!TextUtils.isEmpty(recommend_color)) {
                        recommend_color = recommend_color.trim();
                    }
                    location_en = jsonObject.optString("location_en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
