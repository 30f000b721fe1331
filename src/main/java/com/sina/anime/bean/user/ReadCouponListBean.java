/*
 * Parses one page of reading coupons. The response carries paging counters, a comic_list object
 * keyed by comic id, a site_image prefix for cover URLs, a page-wide unread count and a data array
 * of coupons. parse first builds a map from comic id to ReadCouponComicBean, then parses each
 * coupon with that map so the coupon can find its comic.
 */
package com.sina.anime.bean.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ReadCouponListBean implements Parser {
    public int page_num;
    public int rows_num;
    public int rows_total;
    public int page_total;
    public List<ReadCouponBean> readCouponList;

    /**
     * Creates the list here so readCouponList is non-null after construction, even when data is
     * absent.
     */
    public ReadCouponListBean() {
        readCouponList = new ArrayList<>();
    }

    @Override
    public Object parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj != null && itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;
            page_num = jsonObject.optInt("page_num");
            rows_num = jsonObject.optInt("rows_num");
            rows_total = jsonObject.optInt("rows_total");
            page_total = jsonObject.optInt("page_total");
            // Stays null when comic_list is absent; ReadCouponBean.parse accepts a null map and
            // leaves each coupon without a comic.
            HashMap<String, ReadCouponComicBean> hashMap = null;

            String site_image = jsonObject.optString("site_image");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            JSONObject comic_list = jsonObject.optJSONObject("comic_list");
            int unreadNum = jsonObject.optInt("user_read_code_unread_num");
            if (null != comic_list) {
                Iterator<String> iterator = comic_list.keys();
                if (null != iterator) {
                    hashMap = new HashMap<>();
                    while (iterator.hasNext()) {
                        String comic_id = iterator.next();
                        // Each key is a comic id and its value is that comic's object; site_image
                        // is applied as the cover URL prefix.
                        ReadCouponComicBean readCouponComicBean = new ReadCouponComicBean().parse(comic_list.optJSONObject(comic_id), site_image);
                        hashMap.put(comic_id, readCouponComicBean);
                    }
                }
            }

            // The null check in the loop condition makes a missing data array produce an empty
            // list; rows are appended in array order and all share the same map and unread count.
            for (int i = 0; null != jsonArray && i < jsonArray.length(); i++) {
                readCouponList.add(new ReadCouponBean().parse(jsonArray.optJSONObject(i), hashMap, unreadNum));
            }

        }
        return this;
    }
}
