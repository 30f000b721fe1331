/*
 * Parser that turns the "data" array of a response into RecommendTopicBean entries, one entry for
 * each array element.
 */
package com.sina.anime.bean.topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class RecommendTopicListBean implements Parser<RecommendTopicListBean> , Serializable {

    /**
     * Each call to parse appends to this list without clearing it, so reusing an instance
     * accumulates entries.
     */
    public List<RecommendTopicBean> beanList = new ArrayList<>();

    @Override
    public RecommendTopicListBean parse(Object oj, Object... obs) throws Exception {
        if (oj instanceof JSONObject) {
            JSONArray jsonArray = ((JSONObject) oj).optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element gives null here; RecommendTopicBean.parse then keeps
                    // its empty defaults and the entry is still added, so data [{...}, 5] yields
                    // two entries.
                    JSONObject object = jsonArray.optJSONObject(i);
                    RecommendTopicBean recommendTopicBean = new RecommendTopicBean();
                    recommendTopicBean.parse(object);
                    beanList.add(recommendTopicBean);
                }
            }
        }
        return this;
    }
}
