/*
 * Parses a comic ranking response into one list of RecommendComicBean. Items come from the week
 * array under PAGE_RANK; only when that array is missing or empty is a second array read, under
 * PAGE_RANK_ORDER.
 */
package com.sina.anime.bean.comic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 描述: 漫画排行榜
 */

public class RankListBean implements Parser<RankListBean> {
    /**
     * Page labels handed to each RecommendComicBean, telling which array an item came from.
     */
    public static final String PAGE_RANK = "漫画排行榜";
    public static final String PAGE_RANK_ORDER = "漫画热卖榜";

    public List<RecommendComicBean> comicList=new ArrayList<>();

    @Override
    public RankListBean parse(Object obj, Object... paramVarArgs) throws Exception {
        if (obj == null) {
            return this;
        }
        JSONObject jsonObject = (JSONObject) obj;
        String site_cover = ((JSONObject) obj).optString("site_cover");
        JSONArray rankArray = jsonObject.optJSONArray("week");
        if (rankArray != null && rankArray.length() > 0) {
            for (int i = 0; i < rankArray.length(); i++) {
                // Every index is passed on, including non-object entries, which reach
                // RecommendComicBean.parse as null.
                comicList.add(new RecommendComicBean().parse(PAGE_RANK, rankArray.optJSONObject(i), site_cover, -1));
            }
        }
        if (comicList != null && comicList.size() > 0) {
            return this;
        }
        //获取不存在或没有值的时候，去获取新的内容
        rankArray = jsonObject.optJSONArray("20170725_rank_order_week");
        // Reached only when the week array is absent or empty, since any entry there is added and
        // returns above.
        if (rankArray != null && rankArray.length() > 0) {
            for (int i = 0; i < rankArray.length(); i++) {
                comicList.add(new RecommendComicBean().parse(PAGE_RANK_ORDER, rankArray.optJSONObject(i), site_cover, -1));
            }
        }
        if (comicList != null && comicList.size() > 0) {
            return this;
        }
        return this;
    }
}
