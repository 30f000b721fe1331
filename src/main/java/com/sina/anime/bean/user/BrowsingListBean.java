/*
 * Parses a page of reading history. Each history row is joined with its comic from comic_list and
 * with two chapters from chapter_list to make a BrowsingBean. The paging counters are read first.
 * The category and favorite lists, site_image and current_time are handed unchanged to every
 * BrowsingBean.parseJson call.
 */
package com.sina.anime.bean.user;

import com.sina.anime.db.BrowsingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class BrowsingListBean implements Parser<BrowsingListBean>, Serializable {

    public int pageNum;
    public int rowsNum;
    public int rowsTotal;
    public int pageTotal;

    public List<BrowsingBean> readHistoryList = new ArrayList<>();

    @Override
    public BrowsingListBean parse(Object data, Object... objects) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;
            pageNum = result.optInt("page_num");
            rowsNum = result.optInt("rows_num");
            rowsTotal = result.optInt("rows_total");
            pageTotal = result.optInt("page_total");
            JSONArray json_data = result.optJSONArray("data");
            JSONObject json_comic_list = result.optJSONObject("comic_list");
            JSONObject json_chapter_list = result.optJSONObject("chapter_list");
            JSONObject json_cate_list = result.optJSONObject("cate_list");
            JSONObject json_comic_fav_list = result.optJSONObject("comic_fav_list");
            result.optJSONObject("recommend_list");
            result.optString("site_cover");
            String site_image = result.optString("site_image");
            String current_time = result.optString("current_time");

            // data, comic_list and chapter_list are all required. cate_list and comic_fav_list may
            // be null and are passed on as they are.
            if (json_data != null && json_comic_list != null && json_chapter_list != null && json_data.length() > 0) {

                for (int i = 0; i < json_data.length(); i++) {
                    JSONObject jsonItemBrowingHistory = json_data.optJSONObject(i);
                    if (jsonItemBrowingHistory != null) {
                        String comic_id = jsonItemBrowingHistory.optString("comic_id");
                        JSONObject jsonItemComic = json_comic_list.optJSONObject(comic_id);
                        // History rows whose comic is missing from comic_list are skipped, so the
                        // list can be shorter than data.
                        if (jsonItemComic != null) {
                            // Two lookups in the same chapter map: the chapter that was read,
                            // keyed by the row's chapter_id, and the comic's latest chapter, keyed
                            // by its last_chapter_id. Either one may be null.
                            JSONObject jsonItemHistoryChapter = json_chapter_list.optJSONObject(jsonItemBrowingHistory.optString("chapter_id"));
                            JSONObject jsonItemLastChapter = json_chapter_list.optJSONObject(jsonItemComic.optString("last_chapter_id"));
                            BrowsingBean browsingBean = new BrowsingBean().parseJson(jsonItemBrowingHistory, jsonItemComic, jsonItemHistoryChapter,
                                    jsonItemLastChapter, json_cate_list, json_comic_fav_list, site_image, current_time);
                            readHistoryList.add(browsingBean);
                        }
                    }
                }
            }
        }
        return this;
    }
}
