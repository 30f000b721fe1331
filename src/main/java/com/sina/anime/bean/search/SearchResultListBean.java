/*
 * Parses one page of comic search results: paging counts, a cover host, an image host and the data
 * array. Each element becomes a ComicItemBean through parseSearch, given its cates array and both
 * hosts. Each comic's category beans are cut to the first three before it is appended to
 * comicList.
 */
package com.sina.anime.bean.search;

import com.sina.anime.bean.comic.ComicItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SearchResultListBean implements Parser<SearchResultListBean> {
    public int page_num;
    public int page_total;
    public int rows_total;
    public int role_rows_num;
    public String site_cover;
    public String site_image;
    public List<ComicItemBean> comicList = new ArrayList<>();//漫画列表
    public String searchWord;//搜索词
    @Override
    public SearchResultListBean parse(Object json, Object... args) throws Exception {
        if (json != null) {
            // Throws ClassCastException when json is not a JSONObject.
            JSONObject object = (JSONObject) json;
            page_num = object.optInt("page_num");
            page_total = object.optInt("page_total");
            rows_total = object.optInt("rows_total");
            role_rows_num = object.optInt("role_rows_num");
            site_cover = object.optString("site_cover");//封面图片站点
            site_image = object.optString("site_image");//其他图片站点
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject comicJson = array.optJSONObject(i);
                    // A null element gives a null cates array, and the element is still passed to
                    // parseSearch rather than skipped.
                    JSONArray catesJSONArray=comicJson!=null?comicJson.optJSONArray("cates"):null;
                    ComicItemBean comic_item_bean=new ComicItemBean().parseSearch(comicJson, catesJSONArray, site_cover, site_image);
                    // With five beans, subList(0, 3) is copied into a new ArrayList, so the field
                    // holds its own list rather than a view over the longer one; with two beans
                    // the list is kept as is.
                    if(!comic_item_bean.mCateBeans.isEmpty()&&comic_item_bean.mCateBeans.size()>=3) {
                        comic_item_bean.mCateBeans=new ArrayList<>(comic_item_bean.mCateBeans.subList(0, 3));
                    }
                    comicList.add(comic_item_bean);
                }
            }
        }
        return this;
    }
}
