/*
 * Parses one page of exchange records: paging counts, the image host, the data array and a
 * product_list object keyed by product id. Each data element becomes an ExchangeItemBean that
 * resolves its own product from that shared map. Items are appended to exChangeList in array
 * order.
 */
package com.sina.anime.bean.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ExchangeListBean implements Parser<ExchangeListBean> {

    public int page_num;
    public int page_total;
    public String site_image;
    public List<ExchangeItemBean> exChangeList = new ArrayList<>();

    @Override
    public ExchangeListBean parse(Object json, Object... args) throws Exception {
        // Null or non-object input is ignored, leaving zero counts and an empty list.
        if (json != null && json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            page_num = object.optInt("page_num");
            page_total = object.optInt("page_total");
            site_image = object.optString("site_image");
            JSONArray array = object.optJSONArray("data");
            // Null when product_list is absent, in which case no item gets product details.
            JSONObject product = object.optJSONObject("product_list");
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    ExchangeItemBean exchangeItemBean = new ExchangeItemBean();
                    exchangeItemBean.parse(array.optJSONObject(index), product, site_image);
                    exChangeList.add(exchangeItemBean);
                }
            }
        }
        return this;
    }
}
