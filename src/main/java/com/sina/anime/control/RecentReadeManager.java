/*
 * Keeps a most-recent-first list of comic ids, capped at 20 and saved as JSON in SharedPrefs, next
 * to a BrowsingBean database row per comic id that holds the name, covers, last-read chapter and
 * latest chapter. The two add overloads write the row, move the id to the front, trim the tail,
 * then save the list and post an EventUpdateBrowsing on RxBus. delete and clear remove ids and
 * rows together, and requestSync fills free slots from the server's read history. getList joins
 * the id order with the stored rows to build home recommendation items.
 */
package com.sina.anime.control;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.BrowsingListBean;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.rxbus.EventUpdateBrowsing;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.JavaUtils;
import com.sina.app.comicreader.comic.messages.Chapter;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;
import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 最近阅读
 */
public class RecentReadeManager {


    /**
     * Shared instance, created lazily; getList reads the id list through it rather than through
     * this.
     */
    private static RecentReadeManager sManger;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * test inside the lock stops two threads that both saw null from each building a manager.
     */
    public static RecentReadeManager getManger() {
        if (sManger == null) {
            synchronized (RecentReadeManager.class) {
                if (sManger == null) {
                    sManger = new RecentReadeManager();
                }
            }
        }
        return sManger;
    }

    private static final String TAG = "RecentReadeManager";
    private static final String SP_KEY = "RecentReadeManager";

    /**
     * Comic ids with the latest read at index 0. Restored as strings, and matched by equals when
     * removing or checking duplicates, so an id of another type is not found.
     */
    private List<Object> recentReadComicIds = new ArrayList<>();

    /**
     * Restores the saved order. Any failure while reading or parsing the stored JSON is swallowed,
     * including a null parse result reaching addAll, so the manager starts with an empty list.
     */
    public RecentReadeManager() {
        try {
            String strObject = SharedPrefs.getInstance().getString(SP_KEY);

            recentReadComicIds.addAll(new Gson().fromJson(strObject, new TypeToken<List<String>>() {
            }.getType()));
        } catch (Throwable e) {
            //do nothing
        }
    }

    /**
     * Upper bound on remembered comics, enforced by checkMaxLength after local adds and by the
     * loop in sync.
     */
    private static final int MAX_LENDGTH = 20;

    /**
     * Drops every id past the first 20 together with its database row; with 21 ids, only the one
     * at index 20 goes.
     */
    private void checkMaxLength(boolean needCallback) {
        if (recentReadComicIds.size() > MAX_LENDGTH) {
            List list = recentReadComicIds.subList(MAX_LENDGTH, recentReadComicIds.size());
            // toArray copies the tail first, because subList is a view and delete removes those
            // same ids from the backing list.
            delete(needCallback, list.toArray());
        }
    }


    /**
     * Returns the first row whose COMIC_ID equals the id as text, or null when there is none;
     * String.valueOf lets callers pass the untyped ids from the list.
     */
    private static BrowsingBean findByComicId(Object comicId) {
        List<BrowsingBean> list = DataBaseHelper.find(BrowsingBean.class, "COMIC_ID=?", String.valueOf(comicId));
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 跟新漫画基本信息完毕后进行浏览记录更新 如：封面更新
     */
    public void updateBrowsingBean(ComicDetailBean comicDetailBean) {
        // Only comics already in the browsing table are refreshed; a comic with no row gets none
        // here, and the id list is not touched.
        BrowsingBean browsingBean = findByComicId(comicDetailBean.mComic.comic_id);
        if (browsingBean != null) {
            // changed stays true when name, cover or hcover differ, and is set again when the
            // latest chapter id differs; a new update_time alone is saved but posts no event.
            boolean changed = true;
            if (TextUtils.equals(browsingBean.name, comicDetailBean.mComic.comic_name)
                    && TextUtils.equals(browsingBean.cover, comicDetailBean.mComic.cover)
                    && TextUtils.equals(browsingBean.hcover, comicDetailBean.mComic.hcover)) {
                changed = false;
            }

            browsingBean.name = comicDetailBean.mComic.comic_name;
            browsingBean.cover = comicDetailBean.mComic.cover;
            browsingBean.hcover = comicDetailBean.mComic.hcover;
            browsingBean.update_time = comicDetailBean.mComic.update_time;

            Chapter lastChapter = comicDetailBean.getLastChapterBean();

            if (lastChapter != null) {
                if (!TextUtils.equals(browsingBean.last_chapter_id, lastChapter.chapter_id)) {
                    browsingBean.last_chapter_id = lastChapter.chapter_id;
                    browsingBean.last_chapter_name = lastChapter.chapter_name;
                    changed = true;
                }
            }


            // The row is saved even when nothing changed, so update_time is always written.
            DataBaseHelper.save(browsingBean);

            if (changed) {
                notifyChanged();
            }

        }
    }

    /**
     * Records a read from the comic detail data; nothing is stored when the detail, the history
     * entry or the comic id is missing, or when the detail has no latest chapter.
     */
    public void add(ComicDetailBean comicDetailBean, HistoryBean dataBean) {
        if (comicDetailBean == null
                || dataBean == null
                || TextUtils.isEmpty(comicDetailBean.mComic.comic_id)) {
            return;
        }

        Chapter chapter = comicDetailBean.getLastChapterBean();
        if (chapter == null) {
            return;
        }

        // Reuses the existing row so the comic keeps a single record; otherwise a new bean is
        // filled in.
        BrowsingBean browsingBean = findByComicId(comicDetailBean.mComic.comic_id);
        if (browsingBean == null) {
            browsingBean = new BrowsingBean();
        }

        browsingBean.comic_id = comicDetailBean.mComic.comic_id;
        browsingBean.name = comicDetailBean.mComic.comic_name;
        browsingBean.cover = comicDetailBean.mComic.cover;
        browsingBean.hcover = comicDetailBean.mComic.hcover;
        browsingBean.update_time = comicDetailBean.mComic.update_time;

        browsingBean.history_chapter_id = dataBean.chapter_id;
        browsingBean.history_chapter_name = dataBean.chapter_name;
        // Read time in whole seconds: 12345678 ms is stored as "12345".
        browsingBean.history_chapter_time = String.valueOf(System.currentTimeMillis() / 1000);

        browsingBean.last_chapter_id = chapter.chapter_id;
        browsingBean.last_chapter_name = chapter.chapter_name;

        DataBaseHelper.save(browsingBean);
        // Removing then inserting at 0 moves an id that is already present to the front without a
        // duplicate, so [A, B, C] becomes [B, A, C] after reading B.
        recentReadComicIds.remove(browsingBean.comic_id);
        recentReadComicIds.add(0, browsingBean.comic_id);

        // Trimming runs without its own save and event, because the two calls below save and
        // notify once for the whole change.
        checkMaxLength(false);
        saveRecentReadComicIds();
        notifyChanged();


    }


    /**
     * Empties the stored JSON, every browsing row and the in-memory list, then posts one update
     * event.
     */
    public void clear() {
        SharedPrefs.getInstance().putString(SP_KEY, "");
        DataBaseHelper.deleteAll(BrowsingBean.class);
        recentReadComicIds.clear();
        notifyChanged();
    }

    /**
     * @param needCallback 是否保存并通知更新
     * @param comicIds     要删除的漫画id
     */
    public void delete(boolean needCallback, Object... comicIds) {
        // A null or empty argument is a no-op and posts nothing.
        if (comicIds == null || comicIds.length == 0) {
            return;
        }
        List<String> deletedIds = new ArrayList<>();
        for (int i = 0; i < comicIds.length; i++) {
            // Only ids found in the list count; an id that is not in the list leaves its database
            // row untouched.
            if (recentReadComicIds.remove(comicIds[i])) {
                deletedIds.add(String.valueOf(comicIds[i]));
            }
        }
        // When none of the ids were in the list, nothing is deleted, saved or posted.
        if (!deletedIds.isEmpty()) {
            // One "?" per removed id, each id passed as a parameter.
            String placeholders = TextUtils.join(",", Collections.nCopies(deletedIds.size(), "?"));
            // With two removed ids the clause reads COMIC_ID IN (?,?), and both ids are bound as
            // its arguments.
            DataBaseHelper.deleteAll(BrowsingBean.class, "COMIC_ID IN (" + placeholders + ")", deletedIds.toArray(new String[0]));
            // With needCallback false the caller, such as checkMaxLength, saves and notifies
            // itself.
            if (needCallback) {
                saveRecentReadComicIds();
                notifyChanged();
            }
        }


    }


    /**
     * Packages up to 10 recent comics as the reading-history section of the home recommendations.
     */
    public LocationBean getHomeRecommendLocation() {
        LocationBean locationBean = new LocationBean();
        locationBean.location_style = -2;
        locationBean.location_cn = "阅读历史";
        locationBean.mca = "app_jisu_recommend";
        locationBean.mRecommendSubItemList = getList(10, locationBean);
        return locationBean;
    }


    public List<RecommendBean> getList(int maxSize, LocationBean locationBean) {
        List<RecommendBean> list = new ArrayList<>();


        // Uses the shared instance's list even when called on another instance.
        List<Object> ids = RecentReadeManager.getManger().recentReadComicIds;
        // Looks at no more than maxSize ids, and ids without a row are skipped: with 10 ids, three
        // of them missing rows, a maxSize of 10 yields 7 items.
        int max = Math.min(ids.size(), maxSize);
        for (int i = 0; i < max; i++) {
            Object id = ids.get(i);
            BrowsingBean browsingBean = findByComicId(id);
            if (browsingBean == null) {
                continue;
            }

            RecommendBean recommendBean = new RecommendBean();
            recommendBean.click_type = 109;
            // The item carries the last-read chapter, not the latest one, as object_id and in its
            // extra bean.
            String chapterId = recommendBean.object_id = browsingBean.history_chapter_id;
            recommendBean.title = recommendBean.mExtraBean.comic_name = browsingBean.name;
            recommendBean.mExtraBean.comic_id = browsingBean.comic_id;
            recommendBean.mExtraBean.chapter_id = chapterId;
            recommendBean.mExtraBean.chapter_name
                    = recommendBean.mExtraBean.watching_focus = browsingBean.history_chapter_name;
            recommendBean.mExtraBean.comic_hcover = browsingBean.hcover;
            // extra is a JSON object built by hand that holds only the comic id, such as
            // {"comic_id" : "123"}.
            String multiDesc = "{\"comic_id\" : \"" + browsingBean.comic_id + "\"}";
            recommendBean.extra = multiDesc;
            // i is the position in the id list, not in the result, so skipped rows leave gaps in
            // the positions passed.
            recommendBean.setHomeRecommendExtra(locationBean, i, 0);
            list.add(recommendBean);
        }
        return list;
    }


    /**
     * Writes the whole list as a JSON array under SP_KEY; a failure is swallowed and leaves the
     * previously stored value.
     */
    private void saveRecentReadComicIds() {

        try {
            String strObject = new Gson().toJson(recentReadComicIds);
            SharedPrefs.getInstance().putString(SP_KEY, strObject);
        } catch (Throwable e) {
            //do nothing
        }

    }

    /**
     * Posts a new EventUpdateBrowsing on RxBus for listeners of the browsing history.
     */
    private void notifyChanged() {
        RxBus.post(new EventUpdateBrowsing());
    }


    /**
     * True while a read-history request is in flight, so repeated requestSync calls start at most
     * one request; both callbacks reset it.
     */
    private boolean isSyncing = false;

    /**
     * Skipped when logged out or already syncing; a successful reply is merged by sync, and an
     * error only clears the flag.
     */
    public void requestSync() {
        if (isSyncing || !LoginHelper.isLogin()) {
            return;
        }


        isSyncing = true;
        ComicApi mComicApi = new ComicApi(null);
        mComicApi.getReadHistory(new ApiSubscriber<BrowsingListBean>(null) {
            @Override
            protected void onError(ApiException e) {
                isSyncing = false;
            }

            @Override
            protected void onSuccess(BrowsingListBean dataBean, CodeMsgBean baseMsgBean) {
                isSyncing = false;
                RecentReadeManager.this.sync(dataBean);
            }
        }, 1);
    }


    /**
     * Appends server entries after the local ones: local order stays first, ids already present
     * are skipped, and merging stops once 20 ids are held.
     */
    public void sync(BrowsingListBean dataBean) {

        boolean changed = false;
        if (dataBean == null
                || dataBean.readHistoryList.size() <= 0) {
            return;
        }

        List<BrowsingBean> readHistoryList = dataBean.readHistoryList;

        for (BrowsingBean browsingBean : readHistoryList) {

            // With 18 local ids and five new server entries, only the first two are appended and
            // saved.
            if (recentReadComicIds.size() >= MAX_LENDGTH) {
                break;
            }
            if (!recentReadComicIds.contains(browsingBean.comic_id)) {
                recentReadComicIds.add(browsingBean.comic_id);
                // Server entries are saved as received, without the read-time stamp that the add
                // methods set.
                DataBaseHelper.save(browsingBean);
                changed = true;
            }

        }


        // Nothing is saved or posted when every server id was already known or the list was
        // already full.
        if (changed) {
            saveRecentReadComicIds();
            notifyChanged();
        }
    }

    /**
     * Records a read from the chapter list. Unlike the detail overload, this one does not need a
     * last chapter, and here history_chapter_time is also stored in seconds.
     */
    public void add(SectionListBean comicDetailBean, HistoryBean dataBean) {
        // Returns silently when the list data, the history entry or the comic id is missing.
        if (comicDetailBean == null
                || dataBean == null
                || TextUtils.isEmpty(comicDetailBean.mComic.comic_id)) {
            return;
        }
        BrowsingBean browsingBean = findByComicId(comicDetailBean.mComic.comic_id);
        if (browsingBean == null) {
            browsingBean = new BrowsingBean();
        }

        browsingBean.comic_id = comicDetailBean.mComic.comic_id;
        browsingBean.name = comicDetailBean.mComic.comic_name;
        // Cover, hcover, update_time and the latest chapter fields pass the stored value to
        // getNotNullString as the second argument, while the name is always overwritten.
        browsingBean.cover = JavaUtils.getNotNullString(comicDetailBean.mComic.cover, browsingBean.cover);
        browsingBean.hcover = JavaUtils.getNotNullString(comicDetailBean.mComic.hcover, browsingBean.hcover);
        browsingBean.update_time = JavaUtils.getNotNullString(comicDetailBean.mComic.update_time, browsingBean.update_time);

        browsingBean.history_chapter_id = dataBean.chapter_id;
        browsingBean.history_chapter_name = dataBean.chapter_name;
        browsingBean.history_chapter_time = String.valueOf(System.currentTimeMillis() / 1000);

        browsingBean.last_chapter_id = JavaUtils.getNotNullString(comicDetailBean.mComic.last_chapter_id, browsingBean.last_chapter_id);
        browsingBean.last_chapter_name = JavaUtils.getNotNullString(comicDetailBean.mComic.last_chapter_name, browsingBean.last_chapter_name);

        DataBaseHelper.save(browsingBean);
        // Moves the id to the front as the other add overload does, then trims, saves and notifies
        // once.
        recentReadComicIds.remove(browsingBean.comic_id);
        recentReadComicIds.add(0, browsingBean.comic_id);

        checkMaxLength(false);
        saveRecentReadComicIds();
        notifyChanged();


    }

}
