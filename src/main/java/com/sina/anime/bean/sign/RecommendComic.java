/*
 * Parses the comic recommended after check-in: a ComicItemBean with id, name, cover and at most
 * three categories, plus a tip text. The tip comes from the response's document block and falls
 * back to a string resource when empty.
 */
package com.sina.anime.bean.sign;

import com.sina.anime.R;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class RecommendComic implements Parser<RecommendComic> {

    public ComicItemBean comicBean;
    /**
     * Starts as "" so that non-JSON input leaves an empty tip rather than null.
     */
    public String reommendTips = "";

    @Override
    public RecommendComic parse(Object data, Object... args) throws Exception {
        if (data != null && data instanceof JSONObject) {
            JSONObject jsonContent = (JSONObject) data;
            JSONObject jsonComic = jsonContent.optJSONObject("comic_row");
            JSONArray array = jsonContent.optJSONArray("cate_list");

            // comicBean stays null when comic_row is absent, and cate_list is then ignored as
            // well.
            if (jsonComic != null) {
                comicBean = new ComicItemBean();
                comicBean.comic_id = jsonComic.optString("comic_id");
                comicBean.comic_name = jsonComic.optString("comic_name");
                comicBean.comic_cover = jsonComic.optString("comic_cover");

                // Null entries are skipped and do not count toward the limit, and the loop stops
                // once three categories are held; e.g. five entries with the second one null yield
                // entries one, three and four.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonCate = array.optJSONObject(i);
                        if (jsonCate == null)
                            continue;

                        comicBean.mCateBeans.add(new CateBean().parse(jsonCate));

                        if (comicBean.mCateBeans.size() == 3)
                            break;
                    }
                }
            }

            JSONObject jsonDocument = jsonContent.optJSONObject("document");
            if (jsonDocument != null) {
                JSONObject jsonRecommond = jsonDocument.optJSONObject("checkin_recommend");
                if (jsonRecommond != null) {
                    reommendTips = jsonRecommond.optString("document");
                }
            }

            // Covers both a missing checkin_recommend block and an empty document string.
            if (StringUtils.isEmpty(reommendTips)){
                reommendTips = AppUtils.getString(R.string.sign_rcmd_tips);
            }
        }

        return this;
    }
}
