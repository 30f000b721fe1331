/*
 * Turns the comic detail JSON response into a ComicBean, a category list, an ordered chapter list
 * and a head bean that is built only once, then keeps that chapter list current as payment and
 * ad-unlock events arrive. parse fills mComic first, builds the author and chapter lists from
 * top-level keys, reverses the chapters if isDefaultDesc is set, and finally hands the whole bean
 * to RecentReadeManager. The chapter accessors all read mChapterArray through isDefaultDesc, so
 * the list must be reversed exactly when that flag is true; setDefaultDesc changes both together.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.rxbus.EventAdvLocks;
import com.sina.anime.rxbus.EventPay;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.app.comicreader.comic.messages.Chapter;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;
import sources.retrofit2.exception.ApiException;

public class ComicDetailBean implements Parser<ComicDetailBean>, Serializable {
    /**
     * Filled in place by parseDetail during parse rather than replaced.
     */
    public ComicBean mComic = new ComicBean();
    public List<CateBean> mCateArray = new ArrayList<>();
    /**
     * Holds chapters in server order when isDefaultDesc is false and reversed when it is true;
     * chapterIndex and isLastChapter keep the server positions either way.
     */
    public List<ChapterBean> mChapterArray = new ArrayList<>();
    /**
     * Built only on the first successful parse; later parses leave it as it is.
     */
    public ComicHeadBean headBean;
    public boolean isDefaultDesc = false;

    /**
     * 获取最后更新的Chapter Id
     */
    public String getLastChapterId() {
        // Example: the server sends A, B, C; with isDefaultDesc false the list is A,B,C and this
        // returns C, with true the list is C,B,A and index 0 again gives C, so the result is the
        // last server chapter in both orders. An empty list yields an empty string, not null.
        if (!this.mChapterArray.isEmpty()) {
            if (isDefaultDesc) {
                return mChapterArray.get(0).chapter_id;
            }
            return mChapterArray.get(mChapterArray.size() - 1).chapter_id;
        }
        return "";
    }

    /**
     * Same position rule as getLastChapterId but returns the bean itself, or null on an empty
     * list.
     */
    public ChapterBean getLastChapterBean() {
        if (!this.mChapterArray.isEmpty()) {
            return mChapterArray.get(isDefaultDesc ? 0 : mChapterArray.size() - 1);
        }
        return null;
    }

    /**
     * 获取第一章Chapter Id
     */
    public String getFirstChapterId() {
        // Mirror of getLastChapterId: picks the first server chapter whichever way the list is
        // ordered, and an empty string when there are no chapters.
        if (!this.mChapterArray.isEmpty()) {
            if (isDefaultDesc) {
                return mChapterArray.get(mChapterArray.size() - 1).chapter_id;
            }
            return mChapterArray.get(0).chapter_id;
        }
        return "";
    }

    /**
     * Returns null rather than an empty bean when the list is empty.
     */
    public ChapterBean getFirstChapterBean() {
        if (!this.mChapterArray.isEmpty()) {
            return mChapterArray.get(!isDefaultDesc ? 0 : mChapterArray.size() - 1);
        }
        return null;
    }

    /**
     * Scans linearly for the chapter whose id equals the history chapter id in
     * mComic.mHistoryBean, skipping chapters with a null id. With no match and whenNullShowDefault
     * true it falls back to the first server chapter, as getFirstChapterBean does; otherwise, and
     * always on an empty list, it returns null.
     */
    public ChapterBean getHistoryChapter(boolean whenNullShowDefault) {
        if (!this.mChapterArray.isEmpty()) {
            if (null != mComic.mHistoryBean) {
                for (ChapterBean beans : mChapterArray) {
                    if (beans.chapter_id != null && beans.chapter_id.equals(mComic.mHistoryBean.chapter_id)) {
                        return beans;
                    }
                }
            }
            if (whenNullShowDefault) {
                return mChapterArray.get(isDefaultDesc ? mChapterArray.size() - 1 : 0);
            }
        }
        return null;
    }

    /**
     * Null when getHistoryChapter finds nothing, so callers must handle null as well as a real id.
     */
    public String getHistoryChapterId(boolean returnDefaultWhenNull) {
        Chapter bean = getHistoryChapter(returnDefaultWhenNull);
        return bean == null ? null : bean.chapter_id;
    }

    /**
     * 是否收藏
     */
    public boolean isFav() {
        // A stored favourite flag counts only while a user is logged in, so logging out hides it
        // without touching mComic.
        return LoginHelper.isLogin() && mComic.isFavComic;
    }

    @Override
    public ComicDetailBean parse(Object t, Object... args) throws Exception {
        JSONObject jsonObject = null;
        // Anything other than a JSONObject fails with the same ApiException used for a missing
        // comic object.
        if (t instanceof JSONObject) {
            jsonObject = (JSONObject) t;
        } else {
            throw new ApiException(null, 3, -1, "很遗憾，此内容不存在哦~");
        }

        // A missing or non-object "comic" entry ends parsing with that exception before any list
        // is touched.
        if (jsonObject.opt("comic") instanceof JSONObject) {
            String siteImage = jsonObject.optString("site_image");
            // Only the literal string "yes" marks the comic as favourited; absent or other values
            // give false.
            boolean is_fav_comic = "yes".equals(jsonObject.optString("is_fav_comic"));
            // Runs before everything else because the author avatars and every ChapterBean.parse
            // call below read from mComic.
            mComic.parseDetail(jsonObject.getJSONObject("comic"), jsonObject.optJSONObject("comic_extra"),
                    jsonObject.optJSONArray("read_history"), jsonObject.optJSONArray("chapter_list"),
                    siteImage, is_fav_comic);

            Object cates = jsonObject.opt("wbcomic_cate");
            if (cates instanceof JSONArray) {
                // Cleared only when a category array is present, so a response without one keeps
                // the earlier categories; null entries are skipped.
                mCateArray.clear();
                JSONArray array = (JSONArray) cates;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (null != object) {
                        CateBean bean = new CateBean().parse(object);
                        mCateArray.add(bean);
                    }
                }
            }
            //新作者推荐
            List<ComicNewAuthorBean> authorBeans = new ArrayList<>();
            JSONArray authorsArray = jsonObject.optJSONArray("new_author");
            if (null != authorsArray && authorsArray.length() > 0) {
                // Looks at no more than the first four entries, and entries lacking user_id or
                // author_name are dropped after parsing, so fewer than four may remain. A null
                // entry gives an empty bean that fails that check.
                for (int i = 0; i < Math.min(4, authorsArray.length()); i++) {
                    JSONObject temp = authorsArray.optJSONObject(i);
                    ComicNewAuthorBean bean = new ComicNewAuthorBean().parse(temp);
                    // The avatar is prefixed with mComic.site_image, read after parseDetail has
                    // run.
                    bean.author_avatar = ImageUrlUtils.prefixUrl(bean.author_avatar, mComic.site_image);
                    if (TextUtils.isEmpty(bean.user_id) || TextUtils.isEmpty(bean.author_name)) {
                        continue;
                    }
                    authorBeans.add(bean);
                }
            }
            //章节
            long current_time = jsonObject.optLong("current_time");
            // These top-level values are shared unchanged by every ChapterBean.parse call in the
            // loop below.
            long read_end_time = jsonObject.optLong("read_end_time");
            String user_type = jsonObject.optString("user_type");
            JSONObject jisu_comic_info = jsonObject.optJSONObject("jisu_comic_info");
            JSONObject chapter_unlocked_list = jsonObject.optJSONObject("chapter_unlocked_list");
            JSONObject chapter_unlock_info_list = jsonObject.optJSONObject("chapter_unlock_info_list");
            JSONObject comic_free_row = jsonObject.optJSONObject("comic_free_row");

            Object array = jsonObject.opt("chapter_list");
            if (array instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) array;
                // As with categories, the chapter list is replaced only when the response carries
                // a chapter array.
                mChapterArray.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        ChapterBean bean = new ChapterBean().parse(object, mComic, current_time,
                                user_type,
                                jisu_comic_info,
                                chapter_unlocked_list,
                                chapter_unlock_info_list,
                                read_end_time,
                                comic_free_row);
                        // chapterIndex is the raw array position, so a skipped null entry leaves a
                        // gap, and isLastChapter marks only the final array position; both are set
                        // before any reversal. Example: with five entries the fifth gets
                        // chapterIndex 4 and isLastChapter true.
                        bean.chapterIndex = i;
                        if (i == (jsonArray.length() - 1)) {
                            bean.isLastChapter = true;
                        } else {
                            bean.isLastChapter = false;
                        }
                        mChapterArray.add(bean);
                    }
                }
            }

            // Reversing here sets up the order that the accessors and setDefaultDesc assume.
            if (isDefaultDesc) {
                Collections.reverse(mChapterArray);
            }
            //排名信息
            JSONObject bi_rank_row = jsonObject.optJSONObject("comic_rank_row");
            String bi_rank_no = "";//排名
            String bi_rank_name = "";//榜单名字
            if (null != bi_rank_row) {
                // No rank row gives empty strings for both; a row without bi_rank_no gives "0".
                bi_rank_no = bi_rank_row.optString("bi_rank_no", "0");
                bi_rank_name = bi_rank_row.optString("bi_rank_name");
            }
            // Creating the head only when absent means values from a later parse are not copied
            // into an existing head.
            if (null == headBean) {
                headBean = new ComicHeadBean();
                headBean.des = mComic.description;
                headBean.mNewAuthorArray.addAll(authorBeans);
                headBean.setComicInfo(mComic.comic_name, mComic.cover, mComic.hcover, mComic.comic_id);
                headBean.comic_hot_value_text = mComic.comic_hot_value_text;
                headBean.story_desc = mComic.story_desc;
                headBean.editor_score = mComic.editor_score;
                headBean.story_index = mComic.story_index;
                headBean.new_chapter_time = mComic.new_chapter_time;
                headBean.bi_rank_no = bi_rank_no;
                headBean.bi_rank_name = bi_rank_name;
                headBean.is_end = mComic.is_end;
            }
            //保存
            RecentReadeManager.getManger().updateBrowsingBean(this);
            return this;
        } else {
            throw new ApiException(null, 3, -1, "很遗憾，此内容不存在哦~");
        }
    }

    /**
     * 替换一章更新数据，新数据没有章节则原始不变
     */
    public void replaceChapter(ChapterBean chapterBean) {
        if (chapterBean != null) {
            // Relies on ChapterBean.equals to find the slot; a chapter not in the list, or null,
            // is ignored, so the list size never changes here.
            int index = mChapterArray.indexOf(chapterBean);
            if (index >= 0)
                mChapterArray.set(index, chapterBean);
        }
    }

    /**
     * 获取新的章节数据
     */
    public ChapterBean getNewChapter(ChapterBean chapterBean) {
        // Returns the list's own instance equal to the given chapter by ChapterBean.equals, so
        // callers get the refreshed object; null if absent.
        if (chapterBean == null) return null;
        if (!mChapterArray.isEmpty()) {
            int index = mChapterArray.indexOf(chapterBean);
            if (index >= 0) {
                return mChapterArray.get(index);
            }
        }
        return null;
    }

    /**
     * 获取已付费的章节数据
     */
    public ChapterBean getPayedChapter(ChapterBean chapterBean) {
        if (chapterBean == null) return null;
        if (!mChapterArray.isEmpty()) {
            int index = mChapterArray.indexOf(chapterBean);
            if (index >= 0) {
                ChapterBean bean = mChapterArray.get(index);
                // Returns the stored chapter only when it no longer needs payment; a match that
                // still needs payment also gives null.
                if (!bean.needPay())
                    return bean;
            }
        }
        return null;
    }

    /**
     * Every chapter whose id matches the event's objectId is marked, not just the first;
     * unlock_type 2 is set before setPayed runs.
     */
    public void setPayed(EventPay bean) {
        if (!mChapterArray.isEmpty()) {
            for (ChapterBean chapterBean : mChapterArray) {
                if (TextUtils.equals(bean.objectId, chapterBean.chapter_id)) {
                    chapterBean.unlock_type = 2;
                    chapterBean.setPayed();
                }
            }
        }
    }

    /**
     * 更新广告解锁
     */
    public void setAdvLocksData(EventAdvLocks advLocks) {
        if (!mChapterArray.isEmpty()) {
            for (ChapterBean chapterBean : mChapterArray) {
                // Called for every chapter on each event, not only the matching one.
                chapterBean.getUnlockChapterCanReadLeftDay();
                if (TextUtils.equals(advLocks.chapterId, chapterBean.chapter_id)) {
                    // Only a successful unlock changes state: unlock_type becomes 1, the event's
                    // end time is stored and the countdown text is rebuilt from it with
                    // DateUtils.formatCountdown.
                    if (advLocks.isLockSus) {
                        chapterBean.unlock_type = 1;
                        chapterBean.unLockChapterCanReadRealEndTime = advLocks.unlockChapterEndRealTime;
                        chapterBean.unlockChapterCanReadLeftDay = DateUtils.formatCountdown(chapterBean.unLockChapterCanReadRealEndTime);
                    }
                }
            }
        }
    }

    public void setDefaultDesc(boolean isDefaultDesc) {
        // Returning early on an unchanged flag matters, because reversing without a real change
        // would break the rule that the list is reversed exactly when the flag is true.
        if (isDefaultDesc == this.isDefaultDesc) {
            return;
        }
        this.isDefaultDesc = isDefaultDesc;
        Collections.reverse(mChapterArray);
    }
}
