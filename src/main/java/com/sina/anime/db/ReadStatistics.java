/*
 * Queues reading-progress records per comic in a local table and sends them to the server's read
 * log. upload saves the latest position as a small JSON entry, then, when online and logged in,
 * sends it at once and removes the local row on success. uploadLocal sends every stored row in one
 * batch on a background thread and deletes them after success. When run right after login it asks
 * the recent-read manager to sync whether the request succeeds or fails, or when there is nothing
 * to send.
 */
package com.sina.anime.db;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.app.comicreader.utils.NetworkUtils;
import com.tortetor.common.bean.app.ObjectBean;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

@Table(name = "A")
public class ReadStatistics extends DataBaseHelper implements Serializable {

    @Column(name = "COMIC_ID", unique = true)
    public String comicId;
    @Column(name = "B")
    public String readJson;

    private static void deleteLocal(String comicId, String readJson) {
        List<ReadStatistics> statisticsList = find(ReadStatistics.class, "comic_id = ?", comicId);
        if (statisticsList != null && !statisticsList.isEmpty()
                && TextUtils.equals(statisticsList.get(0).readJson, readJson)) {
            statisticsList.get(0).delete();
        }
    }

    /**
     * Builds one entry for the read log. image_no is the zero-based position plus one, and
     * read_num is capped at imgId: pos 4, readNum 12, imgId 10 gives image_no 5 and read_num 10.
     */
    private static String readJson(String chapterId, int imgId, int pos, int readNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chapter_id", chapterId);
            jsonObject.put("image_no", pos + 1);
            jsonObject.put("read_num", readNum <= imgId ? readNum : imgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static void saveLocal(String comicId, String chapterId, String readJson) {
        ReadStatistics statisticsList = new ReadStatistics();
        statisticsList.comicId = comicId;
        statisticsList.readJson = readJson;
        statisticsList.save();
    }

    public static void upload(String comicId, String chapterId, int imgId, int pos, int readNum, SectionListBean mSectionListBean, ComicDetailBean mComicBean, HistoryBean historyBean) {
        // Nothing is recorded unless both ids are non-empty. The entry is stored before the
        // connectivity and login check, so an offline or logged-out read is still kept for
        // uploadLocal.
        if (!TextUtils.isEmpty(comicId) && !TextUtils.isEmpty(chapterId)) {
            String json = readJson(chapterId, imgId, pos, readNum);
            saveLocal(comicId, chapterId, json);
            if (NetworkUtils.isConnected(WeiBoAnimeApplication.gContext) && LoginHelper.isLogin()) {
                ComicApi request = new ComicApi(null);
                // The single entry is wrapped in brackets so the server receives the same JSON
                // array form that uploadLocal sends.
                request.addReadLog("[" + json + "]", new ApiSubscriber<ObjectBean>(WeiBoAnimeApplication.gContext) {
                    @Override
                    protected void onSuccess(ObjectBean result, CodeMsgBean codeMsg) {
                        // On success the read is also added to the recent-read list, from the
                        // section list when present, otherwise from the comic detail.
                        if (mSectionListBean != null) {
                            RecentReadeManager.getManger().add(mSectionListBean, historyBean);
                        } else if (mComicBean != null) {
                            RecentReadeManager.getManger().add(mComicBean, historyBean);
                        }
                        // Deletes the local record only after the server accepts it. On error it
                        // stays for uploadLocal to send later. The first matching row is removed
                        // only if it still holds the entry that was sent.
                        deleteLocal(comicId, json);
                    }

                    @Override
                    protected void onError(ApiException exception) {
                    }
                });
            }
        }
    }

    public static void uploadLocal(final boolean isAfterLogin) {
        // Does nothing when logged out, so stored rows wait for a later call after login. The
        // database read and the request start on the io scheduler, and completion and errors are
        // ignored.
        if (!LoginHelper.isLogin()) return;
        Observable.create(emitter -> {
                    uploadLocal(listAll(ReadStatistics.class), isAfterLogin);
                    emitter.onComplete();
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(o -> {
                }, e -> {
                });
    }

    private static void uploadLocal(final List<ReadStatistics> readStatistics, final boolean isAfterLogin) {
        // With no stored rows there is nothing to send, but an after-login call still triggers the
        // sync.
        if (readStatistics == null || readStatistics.isEmpty()) {
            if (isAfterLogin) {
                RecentReadeManager.getManger().requestSync();
            }
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (ReadStatistics r : readStatistics) {
            try {
                jsonArray.put(new JSONObject(r.readJson));
            } catch (JSONException e) {
                e.printStackTrace();
                r.delete();
            }
        }
        ComicApi historyRequest = new ComicApi(null);
        historyRequest.addReadLog(jsonArray.toString(), new ApiSubscriber<ObjectBean>(WeiBoAnimeApplication.gContext) {
            @Override
            protected void onSuccess(ObjectBean result, CodeMsgBean codeMsg) {
                // Deletes every row in the list read before sending; rows saved after that read
                // stay for the next call.
                for (ReadStatistics r : readStatistics) {
                    r.delete();
                }
                if (isAfterLogin) {
                    RecentReadeManager.getManger().requestSync();
                }
            }

            @Override
            protected void onError(ApiException exception) {
                // On error the rows stay stored for a later attempt.
                if (isAfterLogin) {
                    RecentReadeManager.getManger().requestSync();
                }
            }
        });
    }
}
