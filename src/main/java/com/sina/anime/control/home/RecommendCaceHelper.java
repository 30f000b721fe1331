/*
 * Caches the home recommend page in a one-shot static slot backed by the stored page data under
 * "PAGE_HOME_1.4". preLoadCache fills the slot; getCache hands the slot to its consumer and then
 * clears it, or loads from storage on an io thread and delivers on the main thread. Banner items
 * failing isValid are removed before delivery, and a miss or any error reaches the consumer as
 * null.
 */
package com.sina.anime.control.home;

import com.sina.anime.bean.recommend.PageRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.utils.ApiCacheHelper;
import com.tortetor.common.disposable.DisposableHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

public class RecommendCaceHelper {
    public static PageRecommendList sRecommendDataListBean;

    public static void getCache(DisposableHolder holder, Consumer<PageRecommendList> consumer) {
        if (sRecommendDataListBean != null) {
            try {
                consumer.accept(sRecommendDataListBean);
                // Clearing after delivery makes the next call read storage again; a consumer
                // exception leaves the slot filled.
                sRecommendDataListBean = null;
            } catch (Exception e) {
            }
        } else {
            holder.addDisposable(Observable.<PageRecommendList>create(emitter -> {
                PageRecommendList cacheDataBean = ApiCacheHelper.getPageData("PAGE_HOME_1.4", PageRecommendList.class);
                if (cacheDataBean != null) {
                    // Removes items through the iterator so the banner list can be changed while
                    // it is walked; an exception thrown inside create, such as from a missing
                    // bannerData, is routed to onError and ends as consumer.accept(null).
                    for (Iterator<RecommendBean> it = cacheDataBean.bannerData.mRecommendSubItemList.iterator(); it.hasNext(); ) {
                        if (!it.next().isValid()) {
                            it.remove();
                        }
                    }
                    emitter.onNext(cacheDataBean);
                    emitter.onComplete();
                } else {
                    // The error handler below maps this to a null delivery.
                    emitter.onError(new Throwable());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, throwable -> consumer.accept(null))
            );
        }
    }

    public static void preLoadCache(DisposableHolder holder) {
        // Stores whatever arrives, including null on a miss, for the next getCache call.
        getCache(holder, pageRecommendList -> sRecommendDataListBean = pageRecommendList);
    }
}
