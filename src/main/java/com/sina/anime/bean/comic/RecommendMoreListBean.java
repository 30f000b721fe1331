/*
 * Builds one flat list of RecommendComicBean from a response in which each key maps to an array of
 * comic items. Every element is parsed as a PAGE_INDEX_MORE entry, using the response's site_cover
 * value.
 */
package com.sina.anime.bean.comic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * desc   : 首页列表化 二级页面
 */
public class RecommendMoreListBean implements Parser<RecommendMoreListBean> {
    public List<RecommendComicBean> comicList = new ArrayList<>();

    @Override
    public RecommendMoreListBean parse(Object o, Object... others) throws Exception {
        if (o == null) {
            return this;
        }
        // A non-JSONObject argument makes this cast throw ClassCastException, which parse passes
        // on to its caller.
        JSONObject dataObject = (JSONObject) o;
        if (dataObject != null) {
            String site_cover = dataObject.optString("site_cover");
            Iterator keyIt = dataObject.keys();

            while (keyIt.hasNext()) {
                String key = (String) keyIt.next();
                if (key != null) {
                    // Keys whose value is not an array, such as site_cover itself, give null here
                    // and are skipped, so every array in the object feeds the same list.
                    JSONArray dateArray = dataObject.optJSONArray(key);

                    if (dateArray != null && dateArray.length() > 0) {
                        for (int j = 0; j < dateArray.length(); j++) {
                            // -1 marks these beans as having no square type; an element that is
                            // not a JSONObject still yields a bean with only pageType set.
                            RecommendComicBean comicBean = new RecommendComicBean().parse("首页漫画查看更多", dateArray.optJSONObject(j), site_cover, -1);
                            comicList.add(comicBean);
                        }
                    }
                }
            }
        }
        return this;
    }
}
