/*
 * Builds the home ranking list from a response split into lookup tables. The "data" array gives
 * the order and the comic ids. Each id is looked up in comic_list, then joined with author details
 * through author_map and author_list, with its latest chapter through chapter_list, and with its
 * categories through cate_list. document_list is kept so that parseDes, called after parse, can
 * pick the description text for a rank type.
 */
package com.sina.anime.bean.home.rank;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * desc   : 首页排行榜解析
 */

public class HomeRankBean implements Parser<HomeRankBean> {
    public int pageNum, rowsNum, pageTotal, rowsTotal;
    public String document;
    /**
     * Kept from parse for parseDes; it stays null until parse has run on a JSONObject.
     */
    private JSONObject document_list;

    public List<HomeRankComicBean> homeRankComicBeans = new ArrayList<>();

    @Override
    public HomeRankBean parse(Object jsonObject, Object... others) throws Exception {
        if (jsonObject != null && jsonObject instanceof JSONObject) {
            JSONObject object = (JSONObject) jsonObject;
            pageNum = object.optInt("page_num");
            rowsNum = object.optInt("rows_num");
            pageTotal = object.optInt("page_total");
            rowsTotal = object.optInt("rows_total");

            // site_image, not site_cover, is what this response hands to the comic parser for
            // completing cover URLs.
            String site_image = object.optString("site_image");
            JSONArray dataArray = object.optJSONArray("data");
            JSONObject comicListObject = object.optJSONObject("comic_list");
            JSONObject authorListObject = object.optJSONObject("author_list");
            JSONObject authorMapObject = object.optJSONObject("author_map");
            JSONObject chapterListObject = object.optJSONObject("chapter_list");
            JSONObject cateListObject = object.optJSONObject("cate_list");
            document_list = object.optJSONObject("document_list");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);

                    if (dataObject == null) {
                        continue;
                    }
                    HomeRankComicBean comicBean = new HomeRankComicBean();

                    String comic_id = dataObject.optString("comic_id");
                    if (comicListObject != null && !TextUtils.isEmpty(comic_id)) {
                        JSONObject comicObject = comicListObject.optJSONObject(comic_id);
                        if (comicObject != null) {
                            // With a String second argument this call resolves to the overload
                            // that completes cover URLs against site_image, not to the varargs
                            // Parser method.
                            comicBean.parse(comicObject, site_image);
                        }
                    }

                    // comic_id starts as "", so an id absent from comic_list, or a comic object
                    // without comic_id, drops the entry.
                    if (TextUtils.isEmpty(comicBean.comic_id)) {
                        //漫画ID不存在
                        continue;
                    }
                    //作者信息
                    if (authorMapObject != null && authorListObject != null) {
                        // Authors are found in two steps: upload_aid leads to a map entry holding
                        // user_id, and user_id leads to the author record. For example, upload_aid
                        // "a5" with author_map {"a5":{"user_id":"u3"}} reads author_list["u3"]; a
                        // miss at either step leaves the author fields as "".
                        JSONObject authMapObject = authorMapObject.optJSONObject(comicBean.upload_aid);
                        if (authMapObject != null) {
                            String user_id = authMapObject.optString("user_id");
                            if (!TextUtils.isEmpty(user_id)) {
                                JSONObject authObject = authorListObject.optJSONObject(user_id);
                                if (authObject != null) {
                                    comicBean.author_id = authObject.optString("author_id");
                                    comicBean.user_id = authObject.optString("user_id");
                                    comicBean.author_name = authObject.optString("author_name");
                                    comicBean.user_nickname = authObject.optString("user_nickname");
                                }
                            }
                        }
                    }
                    // chapter_list is keyed by the comic's last_chapter_id, so chapter_id and
                    // chapter_name describe the newest chapter.
                    if (chapterListObject != null) {
                        JSONObject cpObject = chapterListObject.optJSONObject(comicBean.last_chapter_id);
                        if (cpObject != null) {
                            comicBean.chapter_id = cpObject.optString("chapter_id");
                            comicBean.chapter_name = cpObject.optString("chapter_name");
                        }
                    }

                    //cate
                    if (cateListObject != null) {
                        // Categories are keyed by comic id; non-object elements are skipped and
                        // the rest are appended in array order.
                        JSONArray cateArray = cateListObject.optJSONArray(comicBean.comic_id);
                        if (cateArray != null) {
                            for (int j = 0; j < cateArray.length(); j++) {
                                JSONObject cateObject = cateArray.optJSONObject(j);
                                if (cateObject != null) {
                                    HomeRankComicBean.CateBean cateBean = new HomeRankComicBean.CateBean();
                                    cateBean.parse(cateObject);
                                    comicBean.cateBeans.add(cateBean);
                                }
                            }
                        }
                    }
                    homeRankComicBeans.add(comicBean);
                }
            }
        }
        return this;
    }

    /**
     * The key is built from the type, so type "zonghe" reads document_list["rank_zonghe_desc"],
     * and only the first element's document text is used. document keeps its previous value when
     * any step finds nothing.
     */
    public void parseDes(String type) {
        if (document_list != null) {
            JSONArray array = document_list.optJSONArray("rank_" + type + "_desc");
            if (array != null && array.length() > 0) {
                JSONObject object = array.optJSONObject(0);
                if (object != null) {
                    document = object.optString("document");
                }
            }
        }
    }
}
