/*
 * Represents one section of the comic square. It records the section's type and location labels,
 * then turns its JSON array into RecommendComicBean items parsed as PAGE_INDEX entries, passing
 * the section type on to each bean. Grid sections are capped at the number of cells they show.
 * getImageList reads the image URLs out of the parsed items, so it only has content once parse has
 * run.
 */
package com.sina.anime.bean.comic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * desc   :    漫画广场 精品推荐数据
 */
public class RecommendSquareBean {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_FINE_RECOMMEND = 2;
    public static final int TYPE_GRID_THREE = 3;
    public static final int TYPE_GRID_FORU = 4;

    public int squareType;
    public String location_id, location_cn, location_en;
    public List<RecommendComicBean> comicList = new ArrayList<>();

    public RecommendSquareBean parse(int squareType, String location_id,
                                     String location_cn,
                                     String location_en,
                                     Object jsonArray) {

        this.squareType = squareType;

        this.location_id = location_id;
        this.location_cn = location_cn;
        this.location_en = location_en;

        if (jsonArray != null && jsonArray instanceof JSONArray) {
            JSONArray array = (JSONArray) jsonArray;
            int length = array.length();
            if (length > 0) {

                // Grid types cut the item count to their cell count: 7 items in a TYPE_GRID_THREE
                // section give 3 beans, while banner and fine-recommend sections keep all 7.
                if (squareType == TYPE_GRID_THREE) {

                    length = Math.min(length, 3);

                } else if (squareType == TYPE_GRID_FORU) {

                    length = Math.min(length, 4);
                }

                for (int i = 0; i < length; i++) {
                    RecommendComicBean bean = new RecommendComicBean()
                            .parse("首页漫画", array.optJSONObject(i), "", this.squareType);
                    comicList.add(bean);
                }
            }
        }
        return this;
    }

    public List<String> getImageList() {
        List<String> images = null;
        // Returns null rather than an empty list when no items were parsed; otherwise it gives one
        // imageExtUrl per item, in list order.
        if (comicList != null && comicList.size() > 0) {
            images = new ArrayList<>();
            for (int i = 0; i < comicList.size(); i++) {
                images.add(comicList.get(i).imageExtUrl);
            }
        }
        return images;
    }
}
