/*
 * Singleton cache of recommendation lists keyed by location string. request fetches all seven
 * locations in one call, unless data is cached and no forced refresh is asked. On success it
 * stamps the time, merges the result into the cache and posts EventNewRecommend on RxBus. Getters
 * read either the plain list map or the nested spread map, and clear drops chosen keys from both.
 */
package com.sina.anime.control.main;

import androidx.annotation.NonNull;

import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.rxbus.EventNewRecommend;
import com.tortetor.common.rxbus.RxBus;

import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class NewRecommendListHelper {

    public static final String SEARCH_FAV_REC = "app_jisu_fav_comic";
    public static final String SEARCH_RECOMMEND_HOT = "app_jisu_search_comic";
    public static final String SEARCH_RECOMMEND_TAG = "app_jisu_search_tag";
    /**
     * Unlike the other keys this one is not final; getNewRecommendListENList and the callers read
     * its current value.
     */
    public static String MAIN_COMIC_DELAY_DIALOGS = "jisu_timing_layer_android";
    public static final String READER_END_ADV = "jisu_chapter_end_adv_android";
    public static final String COMIC_SHOW_SMALL_SPEAKER = "comic_show_small_speaker_android";
    public static final String SEARCH_DEFAULT_WORD = "app_jisu_search_default_word";

    /**
     * Joins the seven keys with commas in a fixed order, starting
     * "app_jisu_fav_comic,app_jisu_search_comic,…", as the location list for one request.
     */
    private static String getNewRecommendListENList() {
        return SEARCH_FAV_REC
                + ","
                + SEARCH_RECOMMEND_HOT
                + ","
                + SEARCH_RECOMMEND_TAG
                + ","
                + MAIN_COMIC_DELAY_DIALOGS
                + ","
                + READER_END_ADV
                + ","
                + COMIC_SHOW_SMALL_SPEAKER
                + ","
                + SEARCH_DEFAULT_WORD;
    }

    private NewRecommendList mNewRecommendList;
    /**
     * Set to System.currentTimeMillis on each successful request; 0 until the first one.
     */
    public long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * keys is comma-separated, so "a,b" removes both from the list and spread maps; before the
     * first load it does nothing.
     */
    public void clear(String keys) {
        if (mNewRecommendList != null) {
            String[] split = keys.split(",");
            if (split != null && split.length > 0) {
                for (String key : split) {
                    mNewRecommendList.list.remove(key);
                    mNewRecommendList.mSpreadData.remove(key);
                }
            }
        }
    }

    /**
     * Only the small-speaker and chapter-end keys count as spread locations; switching on a null
     * string throws NullPointerException.
     */
    public static boolean isSpreadLocation(String location) {
        switch (location) {
            case COMIC_SHOW_SMALL_SPEAKER:
            case READER_END_ADV:
                return true;
        }
        return false;
    }

    private static final NewRecommendListHelper ourInstance = new NewRecommendListHelper();

    public static NewRecommendListHelper getInstance() {
        return ourInstance;
    }

    private NewRecommendListHelper() {
    }

    /**
     * With mustRequest false, any cached result suppresses the call; an error leaves the cache
     * unchanged.
     */
    public void request(boolean mustRequest) {
        if (mNewRecommendList != null && !mustRequest) {
            return;
        }

        RecommendApi recommendService = new RecommendApi(null);
        recommendService.getNewRecommendList(new ApiSubscriber<NewRecommendList>(null) {
            @Override
            protected void onSuccess(NewRecommendList rb, CodeMsgBean codeMsgBean) {
                NewRecommendListHelper.getInstance().setCurrentTime(System.currentTimeMillis());
                NewRecommendListHelper.getInstance().updateNewRecommendList(rb);
                RxBus.post(new EventNewRecommend());
            }

            @Override
            protected void onError(ApiException ex) {
            }
        }, getNewRecommendListENList());
    }

    /**
     * The first result becomes the cache; later results overwrite matching keys while keys missing
     * from them keep their old data.
     */
    public void updateNewRecommendList(NewRecommendList newRecommendList) {
        if (mNewRecommendList != null) {
            mNewRecommendList.mSpreadData.putAll(newRecommendList.mSpreadData);
            mNewRecommendList.list.putAll(newRecommendList.list);
        } else {
            mNewRecommendList = newRecommendList;
        }
    }

    /**
     * Gives the first bean of the location's list, or null when nothing is cached or the list is
     * missing or empty.
     */
    public RecommendBean getRecommend(String location) {
        if (mNewRecommendList != null) {
            ArrayList<RecommendBean> recommendBeans = mNewRecommendList.list.get(location);
            if (recommendBeans != null && !recommendBeans.isEmpty()) {
                return recommendBeans.get(0);
            }
        }
        return null;
    }

    /**
     * Hands back the cached list itself; a missing or empty list gives the same result as no
     * cache, which MainComicDelayDialogs.request takes as its cue to fetch.
     */
    @NonNull
    public ArrayList<RecommendBean> getRecommends(String location) {
        if (mNewRecommendList != null) {
            ArrayList<RecommendBean> recommendBeans = mNewRecommendList.list.get(location);
            if (recommendBeans != null && !recommendBeans.isEmpty()) {
                return recommendBeans;
            }
        }
        return null;
    }

    /**
     * Looks up the location's map, then popupLocation inside it, falling back to its "all" entry.
     * Example: with only "all" stored, any popupLocation returns that bean. Null results when
     * nothing is cached or the location has no map.
     */
    public RecommendBean getSpreadRecommend(String location, String popupLocation) {
        if (mNewRecommendList != null) {
            HashMap<String, RecommendBean> spreadRecommendBeans = mNewRecommendList.mSpreadData.get(location);
            if (spreadRecommendBeans != null) {
                RecommendBean recommendBeans = spreadRecommendBeans.get(popupLocation);
                if (recommendBeans != null) {
                    return recommendBeans;
                } else {
                    return spreadRecommendBeans.get("all");
                }
            }
        }
        return null;
    }
}
