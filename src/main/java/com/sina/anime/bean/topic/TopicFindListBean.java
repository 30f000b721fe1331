/*
 * Parses a paged topic list response into paging counters, the "data" array of topics and a
 * "comic_list" object keyed by topic id. Each topic is parsed with the response's site_image
 * value. It is then matched by its id to a comic entry that supplies comic_cover.
 */
package com.sina.anime.bean.topic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class TopicFindListBean implements Parser {
    //"page_num": 1,  当前页
    //"rows_num": 10, 每页行数
    //"rows_total": 34,   总条数
    //"page_total": 4,    总页数
    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;


    /**
     * Appended to on each parse and never cleared.
     */
    public List<TopicFindBean> topicList = new ArrayList<>();

    @Override
    public Object parse(Object oj, Object... obs) throws Exception {
        if (oj != null && oj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) oj;
            page_num = jsonObject.optInt("page_num");
            rows_num = jsonObject.optInt("rows_num");
            rows_total = jsonObject.optInt("rows_total");
            page_total = jsonObject.optInt("page_total");
            String siteImg = jsonObject.optString("site_image");

            JSONArray list = jsonObject.optJSONArray("data");

            JSONObject comicobj = jsonObject.optJSONObject("comic_list");

            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject itemJsonObject = list.optJSONObject(i);
                    TopicFindBean bean = new TopicFindBean().parse(itemJsonObject, siteImg);
                    // The lookup is skipped when topic_id is empty or comic_list is absent; for
                    // topic_id "12" it reads comic_list["12"], and with no such entry
                    // parseComicCover gets null and comic_cover stays null.
                    if (!TextUtils.isEmpty(bean.topic_id) && comicobj != null) {
                        itemJsonObject = comicobj.optJSONObject(bean.topic_id);
                        bean.parseComicCover(itemJsonObject);
                    }
                    topicList.add(bean);
                }
            }
        }
        return this;
    }
}
