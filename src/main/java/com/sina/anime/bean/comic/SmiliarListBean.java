/*
 * Parses the similar-comics response into an ordered list. The "sort" array lists type keys. For
 * each key, the matching object under "recommend" is parsed into a SmilarComicBean, together with
 * the shared "comic_extra" object and site_image, and tagged with its type. An item is kept only
 * when it has a comic id.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SmiliarListBean implements Parser<SmiliarListBean>, Serializable {

    public String site_image;      //图片域名
    public List<SmilarComicBean> smilarComicBeans = new ArrayList<>();      //漫画

    @Override
    public SmiliarListBean parse(Object input, Object... args) throws Exception {
        if(input instanceof JSONObject) {
            JSONObject object = (JSONObject) input;
            site_image = object.optString("site_image");
            JSONArray sortJsonArray = object.optJSONArray("sort");
            JSONObject recommendJson = object.optJSONObject("recommend");

            if(sortJsonArray != null && sortJsonArray.length() > 0) {
                for (int i = 0; i < sortJsonArray.length(); i++) {
                    // List order follows the sort array, e.g. ["comic_b","comic_a"] yields the B
                    // item before the A item; keys with no object under recommend are skipped.
                    String type = sortJsonArray.optString(i);
                    JSONObject comicJson = recommendJson.optJSONObject(type);
                    JSONObject comicExtraJson = recommendJson.optJSONObject("comic_extra");
                    if(comicJson != null){
                        SmilarComicBean comicBean = new SmilarComicBean().parse(comicJson,comicExtraJson, site_image).setType(type);
                        // Items whose comic_id came back empty are dropped.
                        if(!TextUtils.isEmpty(comicBean.comic_id)) {
                            smilarComicBeans.add(comicBean);
                        }
                    }
                }
            }
        }
        return this;
    }

}
