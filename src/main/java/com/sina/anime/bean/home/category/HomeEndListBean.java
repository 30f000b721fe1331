/*
 * Parses one page of the home list extension page. It reads the four paging counters, which come
 * out as 0 when their keys are missing, and parses each element of the "data" array as a
 * HomeRecommendSubItemBean, in array order.
 */
package com.sina.anime.bean.home.category;

import com.sina.anime.bean.recommend.home.HomeLocationBean;
import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * desc   : 首页列表化 扩展页面
 */
public class HomeEndListBean implements Parser<HomeEndListBean> {
    public int pageNum, rowsNum, pageTotal, rowsTotal;
    public List<HomeRecommendSubItemBean> subItemBeanList = new ArrayList<>();

    @Override
    public HomeEndListBean parse(Object o, Object... others) throws Exception {
        if (o != null && o instanceof JSONObject) {
            JSONObject object = (JSONObject) o;
            pageNum = object.optInt("page_num");
            rowsNum = object.optInt("rows_num");
            pageTotal = object.optInt("page_total");
            rowsTotal = object.optInt("rows_total");

            JSONArray dataArray = object.optJSONArray("data");

            // Each item gets its array index, a fresh HomeLocationBean and the same trailing
            // arguments HomeRankCateBean uses, so items from both parsers come out alike; null
            // elements are still passed to the item's parse.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    HomeRecommendSubItemBean itemBean = new HomeRecommendSubItemBean();
                    itemBean.parse(i, dataArray.optJSONObject(i), new HomeLocationBean(), null, 3);
                    subItemBeanList.add(itemBean);
                }
            }
        }
        return this;
    }
}
