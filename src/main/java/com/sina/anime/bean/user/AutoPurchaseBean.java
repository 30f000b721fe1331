/*
 * Parses one page of a comic list response. The paging counters and site_image are read first.
 * Each entry in data is then resolved by comic_id against comic_list, and the comic's
 * history_chapter_id against history_chapter_list, before parseFan turns it into a ComicItemBean.
 * Entries with no object or no comic_list match are skipped, so mList can be shorter than data.
 */
package com.sina.anime.bean.user;

import com.sina.anime.bean.comic.ComicItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AutoPurchaseBean implements Parser<AutoPurchaseBean> {
    public int page_num;
    public int page_total;
    public int rows_num;
    public int rows_total;
    public String site_image;

    public List<ComicItemBean> mList = new ArrayList<>();

    @Override
    public AutoPurchaseBean parse(Object object, Object... args) throws Exception {
        if (object instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) object;
            page_num = dataJson.optInt("page_num");
            page_total = dataJson.optInt("page_total");
            rows_num = dataJson.optInt("rows_num");
            rows_total = dataJson.optInt("rows_total");
            site_image = dataJson.optString("site_image");

            JSONArray dataArray = dataJson.optJSONArray("data");
            JSONObject comicListJson = dataJson.optJSONObject("comic_list");
            JSONObject historyChapterJson = dataJson.optJSONObject("history_chapter_list");
            // Without data or comic_list there is nothing to resolve, so only the paging fields
            // are filled.
            if (dataArray == null || comicListJson == null || dataArray.length() == 0) return this;

            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject dataItem = dataArray.optJSONObject(i);
                if (dataItem == null) continue;
                String comicId = dataItem.optString("comic_id");
                ComicItemBean comicBean;
                if (comicListJson == null) continue;
                
                JSONObject comicJson = comicListJson.optJSONObject(comicId);
                if (comicJson == null) continue;

                String historyChapterId = comicJson.optString("history_chapter_id");

                // history_chapter_list is optional. When it is absent or has no match, null is
                // passed to parseFan as the history.
                JSONObject hisJson = historyChapterJson == null ? null : historyChapterJson.optJSONObject(historyChapterId);

                comicBean = new ComicItemBean()
                        .parseFan(comicJson, null, hisJson, site_image, null);
                // mList is only appended to, so parsing twice into one instance accumulates
                // entries.
                mList.add(comicBean);
            }
        }
        return this;
    }
}
