/*
 * Describes one navigation entry of the comic square, read from a JSON object, with its icon URL
 * completed against site_cover. The sort position supplied by the caller decides what isBanner and
 * isHrecyclerview report, and through them the right-hand label text.
 */
package com.sina.anime.bean.comic;

import com.tortetor.common.utils.ImageUrlHelper;

import org.json.JSONObject;

public class RecommendSquareNavBean {
    public String location_cn, location_en, location_id,
            location_icon = "", remark, type, rightNavText;

    /**
     * Position given by the caller, not read from JSON; 0 means banner and 1 means horizontal
     * list.
     */
    private int sort;

    public RecommendSquareNavBean parse(Object jsonObject, String site_cover, int sort) {
        if (jsonObject instanceof JSONObject) {
            JSONObject object = (JSONObject) jsonObject;
            location_cn = object.optString("location_cn");
            location_en = object.optString("location_en");
            location_id = object.optString("location_id");
            location_icon = object.optString("location_icon");

            //url修复
            location_icon = ImageUrlHelper.completeUrl(location_icon, site_cover);

            remark = object.optString("remark");
            type = object.optString("type");
            this.sort = sort;
            // Sort 0 gives an empty label, and every other sort, including 1, gives "查看更多". When
            // the input is not a JSONObject, rightNavText stays null and sort stays 0, so isBanner
            // reports true.
            if (location_en != null) {
                if (isBanner()) {
                    rightNavText = "";
                } else if (isHrecyclerview()) {
                    rightNavText = "查看更多";
                } else {
                    rightNavText = "查看更多";
                }
            }
        }
        return this;
    }

    public boolean isBanner() {
        return sort == 0;
    }

    public boolean isHrecyclerview() {
        return sort == 1;
    }
}
