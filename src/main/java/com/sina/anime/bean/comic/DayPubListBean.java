/*
 * Parses a page of the daily update list: paging numbers, the weekday tabs and the comics in data.
 * Each data entry holds only a comic id, which is resolved through comic_list and joined with that
 * comic's last chapter from chapter_list and its tags from cate_list before one ComicItemBean is
 * built. getTabArray turns the parsed tabs into title strings.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 描述: 每日更新（新漫追更） 列表数据
 */

public class DayPubListBean implements Serializable, Parser<DayPubListBean> {
    public List<DayPubTabBean> mTabList = new ArrayList<>();
    public int page_num;
    public int page_total;
    public ArrayList<ComicItemBean> mHotList = new ArrayList<>();
    public String site_image;

    @Override
    public DayPubListBean parse(Object obj, Object... paramVarArgs) throws Exception {
        if (obj instanceof JSONObject) {
            // getInt throws when page_num or page_total is missing or not a number, which ends
            // parse before any tab or comic is read.
            page_num = ((JSONObject) obj).getInt("page_num");
            page_total = ((JSONObject) obj).getInt("page_total");
            site_image = ((JSONObject) obj).optString("site_image");
            JSONArray dataArray = ((JSONObject) obj).optJSONArray("data");
            JSONObject comicListObj = ((JSONObject) obj).optJSONObject("comic_list");
            JSONObject chapterListObj = ((JSONObject) obj).optJSONObject("chapter_list");
            JSONObject cateListObj = ((JSONObject) obj).optJSONObject("cate_list");
            JSONArray tabArray = ((JSONObject) obj).optJSONArray("tab_list");
            if (tabArray != null && tabArray.length() > 0) {
                for (int i = 0; i < tabArray.length(); i++) {
                    try {
                        // A non-object tab is skipped, but the index passed on is still the array
                        // position, so later tabs keep their original positions.
                        mTabList.add(new DayPubTabBean().parse(i, tabArray.getJSONObject(i)));
                    } catch (Exception e) {
                    }
                }
            }
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    try {
                        String comic_id = dataArray.getJSONObject(i).getString("comic_id");
                        // A comic id absent from comic_list, or a missing comic_list, throws here
                        // and the catch below drops only that entry.
                        JSONObject hsComicInfoObj = comicListObj.getJSONObject(comic_id);
                        JSONObject chapterItemObj = null;
                        if (chapterListObj != null) {
                            chapterItemObj = chapterListObj.optJSONObject(hsComicInfoObj.optString("last_chapter_id"));
                        }
                        JSONArray cateArray = null;
                        if (cateListObj != null) {
                            cateArray = cateListObj.optJSONArray(comic_id);
                        }

                        // One bean is filled first by parseFan with the chapter object, then by
                        // parseSearch with the tag array; site_image is given for both image
                        // arguments of each.
                        ComicItemBean hsItemBean = new ComicItemBean().parseFan(hsComicInfoObj, chapterItemObj, null, site_image, site_image).parseSearch(hsComicInfoObj, cateArray, site_image, site_image);
                        mHotList.add(hsItemBean);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return this;
    }

    public String[] getTabArray() {
        String[] tabArray = new String[mTabList.size()];
        for (int i = 0; i < mTabList.size(); i++) {
            // Titles keep the tab order; with no tabs the result is an empty array.
            tabArray[i] = mTabList.get(i).pub_name;
        }
        return tabArray;
    }
}
