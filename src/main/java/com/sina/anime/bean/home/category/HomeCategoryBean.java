/*
 * Parses one page of a category comic listing: paging counters plus a list of comic entries, each
 * with its own category tags. parse reads the page fields and takes "site_cover" once from the
 * root. It passes that value to every CategoryComicBean, so each cover path is combined with the
 * shared prefix through ImageUrlUtils.prefixUrl. Entries in "data" that are not JSON objects are
 * skipped. Results are appended to comicBeans, so reusing one instance for two pages concatenates
 * them.
 */
package com.sina.anime.bean.home.category;

import com.sina.anime.bean.comic.CateBean;
import com.tortetor.common.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HomeCategoryBean implements Parser<HomeCategoryBean> {
    public int pageNum;
    public int rowsNum;
    public int pageTotal;
    public int rowsTotal;
    public List<CategoryComicBean> comicBeans = new ArrayList<>();

    @Override
    public HomeCategoryBean parse(Object data, Object... objs) throws Exception {
        if (data instanceof JSONObject) {
                JSONArray categoryJsonArray;
                JSONObject rootObject;
                rootObject = (JSONObject) data;
                // optInt yields 0 for absent or non-numeric paging fields, so a response without
                // them reads as page 0 of 0.
                pageNum = rootObject.optInt("page_num");
                rowsNum = rootObject.optInt("rows_num");
                pageTotal = rootObject.optInt("page_total");
                rowsTotal = rootObject.optInt("rows_total");
                // Read once here and shared by all entries; when the key is absent it is "", and
                // that is what prefixUrl receives.
                String siteCover = rootObject.optString("site_cover");
                categoryJsonArray = rootObject.optJSONArray("data");
                if (categoryJsonArray != null) {
                    for (int i = 0; i < categoryJsonArray.length(); i++) {
                        JSONObject comicObject = categoryJsonArray.optJSONObject(i);
                        if (comicObject != null) {
                            comicBeans.add(new CategoryComicBean().parse(comicObject, siteCover));
                        }
                    }
                }
        }
        return this;
    }

    /**
     * A non-static inner class, created through the enclosing HomeCategoryBean; its fields stay
     * null until parse runs with a non-null object.
     */
    public class CategoryComicBean {
        public String comic_name;
        public String comic_id;
        public String end_status;
        public String comic_hcover;
        public String comic_cover;
        public String comic_desc;
        public String comic_pay_status;

        public List<CateBean> cateBeans = new ArrayList<>();

        public CategoryComicBean parse(JSONObject comicObject, String siteCover) {
            if (comicObject != null) {
                comic_name = comicObject.optString("comic_name");
                comic_id = comicObject.optString("comic_id");
                end_status = comicObject.optString("end_status");
                comic_hcover = comicObject.optString("comic_hcover");
                // Both cover fields are rewritten in place: the raw value read just above is
                // replaced by prefixUrl's result with the page-wide siteCover.
                comic_hcover = ImageUrlUtils.prefixUrl(comic_hcover, siteCover);

                comic_cover = comicObject.optString("comic_cover");
                comic_cover = ImageUrlUtils.prefixUrl(comic_cover, siteCover);

                comic_pay_status = comicObject.optString("comic_pay_status");
                comic_desc = comicObject.optString("comic_desc");
                // Category tags are parsed like the top-level list: entries that are not objects
                // are dropped and array order is kept.
                JSONArray cateArray = comicObject.optJSONArray("cates");
                if (cateArray != null) {
                    for (int i = 0; i < cateArray.length(); i++) {
                        JSONObject cateObject = cateArray.optJSONObject(i);
                        if (cateObject != null) {
                            CateBean cateBean = new CateBean().parse(cateObject);
                            cateBeans.add(cateBean);
                        }
                    }
                }
            }
            return this;
        }
    }
}
