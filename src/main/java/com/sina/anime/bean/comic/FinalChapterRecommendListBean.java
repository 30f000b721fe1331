/*
 * Parses the recommendations shown after a comic's last chapter into RecommendComicBean items.
 */
package com.sina.anime.bean.comic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * description:末章推荐
 */
public class FinalChapterRecommendListBean implements Serializable, Parser {

    public List<RecommendComicBean> mComicList=new ArrayList<>();//末章推荐数据
    @Override
    public Object parse(Object obj, Object... paramVarArgs) throws Exception {
        if (obj != null&&obj instanceof JSONObject) {
            JSONObject listObj= (JSONObject) obj;
            Iterator<String> iterator= listObj.keys();
            // Only the first key the iterator returns is read; arrays under any other keys are
            // ignored, and an empty object gives an empty list.
            if (iterator != null&&iterator.hasNext()) {
                String key=iterator.next();
                JSONArray comicArray=listObj.optJSONArray(key);
                if (comicArray != null) {
                    for (int i = 0; i < comicArray.length(); i++) {
                        JSONObject item=comicArray.optJSONObject(i);
                        if (item != null) {
                            // Non-object entries are skipped; each kept item gets the fixed page
                            // label, an empty string and -1 as its other arguments.
                            mComicList.add(new RecommendComicBean().parse("末章推荐", item, "", -1));
                        }
                    }
                }
            }
        }
        return this;
    }
}
