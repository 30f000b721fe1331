/*
 * Parses the response behind one chapter's reading view into comic and chapter basics, a list of
 * page sections, a category list and a timed read window. parse runs its steps in a fixed order:
 * parseDetailInfo must come before parseImages, which stamps each page section with the chapter id
 * it read. The read window is kept as a device uptime deadline so isWabaoCanRead compares against
 * SystemClock.elapsedRealtime and not the wall clock.
 */
package com.sina.anime.bean.comic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.db.SectionBean;
import com.sina.app.comicreader.comic.listview.data.ItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SectionListBean implements Parser<SectionListBean>, Serializable {

    public List<ItemData> mSections = new ArrayList<>();
    /**
     * Cleared by parseImages when no pages arrive; isValide then reports false.
     */
    public boolean hasImage = true;

    public ComicBean mComic = new ComicBean();
    public ChapterBean mChapterBean = new ChapterBean();
    public ArrayList<CateBean> mCateArray = new ArrayList<>();
    //广告数据
    public RecommendBean endAdv;

    public long waBaoRealEndTime;
    public boolean showWabao;

    /**
     * Valid only with real pages plus non-empty chapter and comic ids; the placeholder section
     * alone fails this.
     */
    public boolean isValide() {
        return hasImage && !TextUtils.isEmpty(mChapterBean.chapter_id) && !TextUtils.isEmpty(mComic.comic_id);
    }

    /**
     * 是否在Adv阅读时间内
     */
    public boolean isWabaoCanRead() {
        // The deadline is in elapsedRealtime milliseconds, which restart from zero after a reboot.
        return SystemClock.elapsedRealtime() < waBaoRealEndTime;
    }

    public void setChapterId(String chapterId) {
        // An empty id is ignored; only SectionBean entries are updated, and other ItemData items
        // keep their own values.
        if (!TextUtils.isEmpty(chapterId)) {
            if (!mSections.isEmpty()) {
                for (ItemData section : mSections) {
                    if (section instanceof SectionBean) {
                        ((SectionBean) section).chapter_id = chapterId;
                    }
                }
            }
        }
    }

    @Override
    public SectionListBean parse(Object t, Object... args) throws Exception {
        // The cast throws ClassCastException for anything but a JSONObject; there is no
        // ApiException path here.
        JSONObject jsonObject = (JSONObject) t;
        //章节信息
        parseDetailInfo(jsonObject);
        //图片信息
        parseImages(jsonObject);
        //标签列表
        parseCateList(jsonObject);
        //穿插广告
        parseAdv(jsonObject);

        return this;
    }

    private void parseAdv(JSONObject jsonObject) {
    }

    private void parseCateList(JSONObject jsonObject) {
        // Categories may come as an array or as an object whose values are categories; both forms
        // append to mCateArray without clearing it and skip non-object entries.
        Object tempArray = jsonObject.opt("wbcomic_cate");
        if (tempArray instanceof JSONArray) {

            JSONArray array = (JSONArray) tempArray;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (null != object) {
                    mCateArray.add(new CateBean().parse(object));
                }
            }
        } else if (tempArray instanceof JSONObject) {
            JSONObject object = (JSONObject) tempArray;
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                JSONObject item = object.optJSONObject(iterator.next());
                if (null != item) {
                    mCateArray.add(new CateBean().parse(item));
                }
            }
        }
    }

    /**
     * 详情信息
     */
    private void parseDetailInfo(JSONObject jsonObject) {
        JSONObject comicObject = jsonObject.optJSONObject("comic");
        if (null != comicObject) {
            mComic.comic_id = comicObject.optString("comic_id");
            mComic.comic_name = comicObject.optString("comic_name");
            mComic.first_chapter_id = comicObject.optString("first_chapter_id");
            mComic.last_chapter_id = comicObject.optString("last_chapter_id");
            mComic.description = comicObject.optString("comic_desc");

            // The favourite flag is read from the top level, not from the comic object, and only
            // when a comic object exists.
            mComic.isFavComic = "yes".equals(jsonObject.optString("is_fav_comic"));
        }

        JSONObject chapterObject = jsonObject.optJSONObject("chapter");
        if (null != chapterObject) {
            mChapterBean.chapter_id = chapterObject.optString("chapter_id");
            mChapterBean.chapter_name = chapterObject.optString("chapter_name");
        }

        //获取服务器时间
        long server_time = jsonObject.optLong("current_time");
        //获取服务器结束阅读该漫画时间
        long wabao_end_time = jsonObject.optLong("read_end_time");
        // Converts the server's remaining read time into a local deadline. Example: current_time
        // 1000 and read_end_time 1600 leave 600, times 1000, so the deadline is 600000 ms from
        // now. A missing read_end_time gives 0 and a deadline already passed whenever current_time
        // is positive.
        waBaoRealEndTime = SystemClock.elapsedRealtime() + (wabao_end_time - server_time) * 1000;
        //是否显示
        showWabao = TextUtils.equals("on", jsonObject.optString("show_treasure"));

    }

    /**
     * 解析图片信息
     */
    private void parseImages(JSONObject jsonObject) throws Exception {
        //图片
        JSONObject jsonContent = jsonObject.optJSONObject("json_content");
        if (null != jsonContent) {
            JSONArray pages = jsonContent.optJSONArray("page");

            // getJSONObject throws JSONException on a non-object page, which aborts the whole
            // parse.
            if (null != pages && pages.length() > 0) {
                for (int i = 0; i < pages.length(); i++) {
                    // Each section gets its page index and the chapter id that parseDetailInfo
                    // set.
                    mSections.add(new SectionBean().parse(i, mChapterBean.chapter_id, pages.getJSONObject(i)));
                }
            }
        }

        // One empty placeholder keeps mSections non-empty, while hasImage records that it is not
        // real content.
        if (mSections.size() == 0) {
            hasImage = false;
            mSections.add(new SectionBean().newInstance(""));
        }
    }
}
