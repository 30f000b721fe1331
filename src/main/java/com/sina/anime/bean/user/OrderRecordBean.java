/*
 * Parses one page of purchase records. Comics and chapters arrive as separate objects keyed by id.
 * parse first builds comicList and chapterList from comic_list and chapter_list, then passes both
 * maps to OrderRecordItemBean.parse for each data entry, which joins an order to its comic and
 * chapter. Items whose join fails come back null and are dropped, and the status filter below is
 * applied to the rest.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class OrderRecordBean implements Parser<OrderRecordBean> {
    public int pageNum;
    public int rowsNum;
    public int rowsTotal;
    public int pageTotal;
    public List<OrderRecordItemBean> recordList;

    public OrderRecordBean() {
        recordList = new ArrayList<>();
    }

    @Override
    public OrderRecordBean parse(Object jsonObject, Object... params) throws Exception {
        // Stays null when the response lacks the matching object. OrderRecordItemBean.parse treats
        // a null map as a failed lookup and returns null.
        HashMap<String, OrderRecordComicBean> comicList = null;
        HashMap<String, OrderRecordChapterBean> chapterList = null;
        if (jsonObject != null && jsonObject instanceof JSONObject) {
            JSONObject json = (JSONObject) jsonObject;
            this.pageNum = json.optInt("page_num");
            this.rowsNum = json.optInt("rows_num");
            this.rowsTotal = json.optInt("rows_total");
            this.pageTotal = json.optInt("page_total");
            JSONArray dataArray = json.optJSONArray("data");//订单数据
            JSONObject comicListJson = json.optJSONObject("comic_list");//漫画数据
            JSONObject chapterListJson = json.optJSONObject("chapter_list");//章节数据
            String siteImage = json.optString("site_image");

            if (comicListJson != null) {
                // The keys are the JSON object's keys as strings. That is why the item parser
                // turns numeric comic ids into strings with String.valueOf before looking them up.
                comicList = new HashMap<>(16);
                Iterator<String> keys = comicListJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    OrderRecordComicBean comicBean = new OrderRecordComicBean().parseComicJson(comicListJson.optJSONObject(key), siteImage);
                    comicList.put(key, comicBean);
                }
            }
            if (chapterListJson != null) {
                chapterList = new HashMap<>(16);
                Iterator<String> keys = chapterListJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    OrderRecordChapterBean chapterBean = new OrderRecordChapterBean().parse(chapterListJson.optJSONObject(key));
                    chapterList.put(key, chapterBean);
                }
            }
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // opt(i) may return something that is not an object. The item parser then
                    // leaves its fields at their defaults and returns itself, so status stays 0
                    // and the filter below drops the entry.
                    OrderRecordItemBean recordBean = new OrderRecordItemBean().parse(dataArray.opt(i), comicList, chapterList);
                    if (recordBean != null) {
                        // only records whose comic status is 2, 5 or 6 are listed
                        int status = recordBean.status;
                        if (status == 2 || status == 5 || status == 6) {
                            this.recordList.add(recordBean);
                        }
                    }
                }
            }
        }
        return this;
    }
}
