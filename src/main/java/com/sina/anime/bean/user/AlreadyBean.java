/*
 * Parses one page of a comic list response. The paging counters are read first. Then comic_list
 * and history_chapter_list are indexed into maps keyed by their JSON keys. Each row of the data
 * array is joined to its comic and, through that comic's history_chapter_id, to its chapter. The
 * result is a flat list of AlreadyItemBean in data order.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AlreadyBean implements Parser {
    public int pageNum;
    public int rowsNum;
    public int rowsTotal;
    public int pageTotal;

    public List<AlreadyItemBean> alreadyList = new ArrayList<>();

    @Override
    public Object parse(Object data, Object... objects) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;

            pageNum = result.optInt("page_num");
            rowsNum = result.optInt("rows_num");
            rowsTotal = result.optInt("rows_total");
            pageTotal = result.optInt("page_total");
            JSONArray data_array = result.optJSONArray("data");
            // Without a data array the paging fields are still set, but the list stays empty.
            if (data_array == null) return this;

            JSONObject comic_list = result.optJSONObject("comic_list");
            JSONObject history_chapter_list = result.optJSONObject("history_chapter_list");

            String site_image = result.optString("site_image");

            // Both maps are filled before the join loop, so each data row can look up its comic
            // and chapter by key.
            Map<String, AlreadyComicBean> comicMap = new HashMap<>(16);
            Map<String, OrderRecordChapterBean> chapterMap = new HashMap<>(16);
            if (comic_list != null) {
                Iterator<String> keys = comic_list.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    comicMap.put(key, new AlreadyComicBean().parse(comic_list.optJSONObject(key), site_image));
                }
            }

            if (history_chapter_list != null) {
                Iterator<String> keys = history_chapter_list.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    chapterMap.put(key, new OrderRecordChapterBean().parse(history_chapter_list.optJSONObject(key)));
                }
            }

            for (int i = 0; i < data_array.length(); i++) {
                JSONObject item = data_array.optJSONObject(i);
                if (item != null) {
                    String comic_id = item.optString("comic_id");
                    // the comic may be missing from comic_list; parseItem accepts null
                    AlreadyComicBean comicBean = comicMap.get(comic_id);
                    // The chapter key is the comic's int history_chapter_id written as a string,
                    // so 1024 becomes "1024". A missing id reads as 0 and looks up "0".
                    OrderRecordChapterBean chapterBean = comicBean == null ? null : chapterMap.get(String.valueOf(comicBean.history_chapter_id));
                    // A row is added even when no comic matched, which gives an item whose fields
                    // are all null.
                    alreadyList.add(new AlreadyItemBean().parseItem(comicBean, chapterBean));
                }
            }

        }
        return this;
    }
}
