package com.sina.anime.bean.more;

import com.sina.anime.bean.recommend.common.RecommendBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Parses one page of recommended items. parse() always returns null, so the parsed data lives in
 * this instance's fields.
 */
public class RecommendListBean implements Parser<RecommendListBean>, Serializable {
    /**
     * 	"page_num": 1,
     * 	"page_total": 2,
     * 	"rows_total": 20,
     * 	"rows_num": 10,
     * 	"data": {}
     */
    public int page_num = 1;
    public int page_total = 1;
    public int rows_total;
    public int rows_num;

    public String location_cn;
    public String location_id;
    public String location_en;

    public List<RecommendBean> dataList = new ArrayList<>();

    @Override
    public RecommendListBean parse(Object json, Object... extra) throws Exception {
        if (json == null || !(json instanceof JSONObject)) {
            return null;
        }

        JSONObject reponse = (JSONObject) json;
        page_num = reponse.optInt("page_num");
        page_total = reponse.optInt("page_total");
        rows_total = reponse.optInt("rows_total");
        rows_num = reponse.optInt("rows_num");

        String site_cover = reponse.optString("site_cover");
        String site_image = reponse.optString("site_image");
        JSONObject cJsonObj = reponse.optJSONObject("comic_fav_list");

        // The location fields stay null when "location_row" is absent.
        JSONObject row = reponse.optJSONObject("location_row");
        if (row != null) {
            location_cn = row.optString("location_cn");
            location_id = row.optString("location_id");
            location_en = row.optString("location_en");
        }

        JSONArray jsonArray = reponse.optJSONArray("data");

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An item that throws is dropped and the loop continues, so later items are still
                // added.
                try {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    RecommendBean bean = new RecommendBean();
                    bean.parse(jsonObject, site_image, site_cover);
                    bean.parseFavList(cJsonObj);
                    // index is the position in the JSON array, not in dataList, so a dropped item
                    // leaves a gap in the numbering.
                    bean.index = i;
                    dataList.add(bean);
                } catch (Exception e) {
                }
            }
        }

        return null;
    }
}
