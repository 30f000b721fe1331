/*
 * Caches the fan-list page in two places: a one-shot in-memory slot and the stored page data under
 * the key "PAGE_FOLLOW_FAN_1.4". preLoadCache reads the stored page into the slot ahead of time.
 * getFanCache hands the slot to its consumer if the slot is filled; otherwise it reads storage on
 * an io thread and delivers on the main thread, or delivers null when nothing is stored.
 * saveFanData and delFanCache write and remove that same key.
 */
package com.sina.anime.control.home;

import com.sina.anime.bean.follow.FanListBean;
import com.sina.anime.utils.ApiCacheHelper;
import com.tortetor.common.disposable.DisposableHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FollowCaceHelper {
    /**
     * Filled only through preLoadCache and emptied by the getFanCache call that consumes it, so a
     * preloaded bean is handed out at most once.
     */
    public static FanListBean sFanListBean;

    public static void delFanCache() {
        ApiCacheHelper.deletePageData("PAGE_FOLLOW_FAN_1.4");
    }

    public static void getFanCache(DisposableHolder holder, Consumer<FanListBean> consumer) {
        if (sFanListBean != null) {
            try {
                consumer.accept(sFanListBean);
                // Runs only if the consumer returns normally; if the consumer throws, the
                // exception is swallowed and the slot keeps its bean.
                sFanListBean = null;
            } catch (Exception e) {
            }
        } else {
            holder.addDisposable(Observable.<FanListBean>create(emitter -> {
                FanListBean cacheDataBean = ApiCacheHelper.getPageData("PAGE_FOLLOW_FAN_1.4", FanListBean.class);
                if (cacheDataBean != null) {
                    emitter.onNext(cacheDataBean);
                    emitter.onComplete();
                } else {
                    // A storage miss becomes an error, which the error handler turns into
                    // consumer.accept(null), so callers see null rather than an exception.
                    emitter.onError(new Throwable());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable -> consumer.accept(null)));
        }

    }

    public static void preLoadCache(DisposableHolder holder) {
        // A miss stores null here; calling this again while the slot is filled takes the first
        // branch, reassigns the same bean and then clears it, leaving the slot null.
        getFanCache(holder, fanListBean -> sFanListBean = fanListBean);
    }

    public static void saveFanData(String json) {
        ApiCacheHelper.savePageData("PAGE_FOLLOW_FAN_1.4", json);
    }
}
