/*
 * Parses one page of shop products into ProductItem objects, applying the image host, and derives
 * showNewBtn from active_status.
 */
package com.sina.anime.bean.shop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HeTaoProductListBean implements Parser<HeTaoProductListBean> {

    public int page_num;
    public int page_total;
    public String site_image;
    public boolean showNewBtn;
    public List<ProductItem> productList = new ArrayList<>();

    @Override
    public HeTaoProductListBean parse(Object json, Object... args) throws Exception {
        // Null or non-object input is ignored, leaving zero counts, a false flag and an empty
        // list.
        if (json != null && json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            page_num = object.optInt("page_num");
            page_total = object.optInt("page_total");
            site_image = object.optString("site_image");
            int active_status = object.optInt("active_status");
            // Only active_status 2 turns the flag on; a missing key reads as 0, giving false.
            showNewBtn = (active_status==2);

            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int index = 0; index < array.length(); index++) {
                    // ProductItem.parse does not read product_type, so each item keeps 0 unless
                    // setProductType is called later.
                    ProductItem item = new ProductItem();
                    item.parse(array.optJSONObject(index), site_image);
                    productList.add(item);
                }
            }
        }
        return this;
    }
}
