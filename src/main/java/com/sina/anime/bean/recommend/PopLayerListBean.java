/*
 * Builds the floating-layer list from recomment_list, pairing each item with the LocationBean
 * found in location_list under its location_id and decoding its popup rules from remark_json.
 * Items keep response order. Any item whose location is missing or whose fields fail to parse is
 * skipped by the per-item catch.
 */
package com.sina.anime.bean.recommend;

import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 浮层数据
 */
public class PopLayerListBean implements Parser<PopLayerListBean> {

    public List<RecommendBean> layerList = new ArrayList<>();

    @Override
    public PopLayerListBean parse(Object object, Object... objects) throws Exception {
        if (object == null || !(object instanceof JSONObject)) {
            return this;
        }

        JSONObject jsonObject = (JSONObject) object;
        JSONArray recomment_list_jsonArray = jsonObject.optJSONArray("recomment_list");
        // A missing location_list leaves this null, so every item then fails at getJSONObject and
        // the list stays empty.
        JSONObject location_list_jsonObject = jsonObject.optJSONObject("location_list");
        String site_image = jsonObject.optString("site_image");
        String site_cover = jsonObject.optString("site_cover");

        if (recomment_list_jsonArray != null && recomment_list_jsonArray.length() > 0) {
            for (int n = 0; n < recomment_list_jsonArray.length(); n++) {
                try {
                    JSONObject item_jsonObject = recomment_list_jsonArray.optJSONObject(n);
                    if (item_jsonObject != null) {
                        String location_id = item_jsonObject.optString("location_id");
                        LocationBean itemLocationBean = new LocationBean();
                        itemLocationBean.parse(location_list_jsonObject.getJSONObject(location_id));
                        RecommendBean itemData = new RecommendBean();
                        // 109: remark 中为漫画id
                        if (109 == item_jsonObject.getInt("click_type")) {
                            // The remark id is wrapped as {"comic_id": remark} and stored back as
                            // the extra string, so RecommendBean.parse keeps it in extra for the
                            // PushBean. Because it is a string rather than an object, it is not
                            // parsed into mExtraBean.
                            JSONObject cartoonObject = new JSONObject();
                            cartoonObject.put("comic_id", item_jsonObject.getString("remark"));
                            item_jsonObject.put("extra", cartoonObject.toString());
                        }
                        itemData.parse(item_jsonObject, site_image, site_cover);
                        itemData.popDialogBean.parse(itemData.remark_json);
                        itemData.locationBean = itemLocationBean;
                        layerList.add(itemData);
                    }
                } catch (Exception e) {

                }
            }
        }
        return this;
    }

}
