/*
 * Keeps a process-wide pool of loaded feed ads and hands them out to screens. preLoad requests
 * batches of MAX_LOAD_SIZE ads from the ad loader and keeps refilling until the pool reaches the
 * requested size. getCachedAd takes one ad for an activity, records it in that activity's pick
 * list and starts a refill, and destroy releases the ads an activity picked. A timestamp serves as
 * the in-flight flag so overlapping requests are skipped.
 */
package com.sina.anime.control.cpm.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdFeedCache {
    public static final String TAG = "AdFeedCache";//广告
    private static AdFeedCache sInstance;
    /**
     * Upper bound for the pool and for each activity's pick list; MAX_LOAD_SIZE is the batch size
     * of one request.
     */
    public final static int MAX_CACHE_SIZE = 6;
    public static final int MAX_LOAD_SIZE = 3;
    public static final int MAX_PICK_CACHE_SIZE = MAX_CACHE_SIZE;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AdFeedCache() {
    }

    /**
     * Loaded ads not yet handed out; rendered ones are preferred when picking.
     */
    LinkedList<AdItem> caches = new LinkedList<>();
    private long requestingTime;
    /**
     * Ads already handed to each activity, kept so detached ones can be reused; an entry stays
     * until destroy is called for that activity.
     */
    Map<android.app.Activity, List<AdItem>> pickList = new HashMap<>();

    public static AdFeedCache getInstance() {
        if (sInstance == null) {
            sInstance = new AdFeedCache();
        }
        return sInstance;
    }

    private void addCache(List<AdItem> data) {
        // The whole batch is taken whenever the pool holds fewer than 6, so 5 cached plus a batch
        // of 3 gives 8. At 6 or more the new ads are destroyed instead.
        if (caches.size() < MAX_PICK_CACHE_SIZE) {
            caches.addAll(data);
        } else if (data != null && !data.isEmpty()) {
            for (AdItem ad : data) {
                ad.destroy();
            }
        }
    }

    private void setRequesting() {
        requestingTime = System.currentTimeMillis();
    }

    public void destroy(Activity activity) {
        LogUtil.logErrorTagged(TAG, "清理广告");

        List<AdItem> remove = pickList.remove(activity);
        if (remove != null && !remove.isEmpty()) {
            // Destruction is delayed by one second on the main looper, after the activity's entry
            // has already been removed from the map.
            mHandler.postDelayed(() -> {
                for (AdItem adItem : remove) {
                    adItem.destroy();
                }
            }, 1000);
        }
    }

    private void removeRequesting() {
        requestingTime = 0;
    }

    private boolean isRequesting() {
        // A request counts as in flight for at most 5 seconds, so a callback that never arrives
        // does not block loading forever.
        return requestingTime != 0 && System.currentTimeMillis() - requestingTime < 5000;
    }

    public AdItem getCachedAd(Context context) {
        Activity activity = AppUtils.getActivity(context);
        if (activity == null || activity.isFinishing())
            return null;
        List<AdItem> pickListSize = pickList.get(activity);
        if (pickListSize == null) {
            pickListSize = new ArrayList<>();
            pickList.put(activity, pickListSize);
        }
        AdItem ad = null;
        // First choice: the first rendered ad in the pool, moved into the activity's list.
        if (caches != null && !caches.isEmpty()) {
            for (AdItem adItem : caches) {
                if (adItem.rendered) {
                    caches.remove(adItem);
                    ad = adItem;
                    pickListSize.add(ad);
                    LogUtil.logErrorTagged(TAG, "取一个最新的已经渲染成功的广告" + ad);
                    break;
                }
            }
        }
        // Second choice: an ad this activity already holds that is still valid and has no parent
        // view, so it is not on screen now.
        if (ad == null && !pickListSize.isEmpty()) {
            for (AdItem adItem : pickListSize) {
                if (!adItem.isInvalid()) {
                    if (adItem.getView().getParent() == null) {
                        LogUtil.logErrorTagged(TAG, "取一个旧的广告" + adItem);
                        ad = adItem;
                        break;
                    }
                }
            }
        }
        // Last choice: the head of the pool even if it is not rendered. With an empty pool the
        // result stays null.
        if (ad == null) {
            if (caches != null && !caches.isEmpty()) {
                ad = caches.remove();
                pickListSize.add(ad);
                LogUtil.logErrorTagged(TAG, "取一个最新的没渲染的广告" + ad);
            }
        }

        // Once the list grows past 6, one ad other than the returned one that is invalid or
        // detached is destroyed. Only one goes per call, so a list of 7 drops to 6.
        if (pickListSize.size() > MAX_PICK_CACHE_SIZE) {
            for (AdItem adItem : pickListSize) {
                if (adItem != ad && (adItem.isInvalid() || adItem.getView().getParent() == null)) {
                    adItem.destroy();
                    pickListSize.remove(adItem);
                    LogUtil.logErrorTagged(TAG, "删除一个旧的广告" + ad);
                    break;
                }
            }
        }
        // Every pick tops the pool back up toward 3 ads without force, so the refill is skipped
        // while a request is in flight.
        preLoad(MAX_LOAD_SIZE, false, null);
        return ad;
    }

    private AdLoader getAd() {
        // A new loader is built for each request, with a fixed vendor and code id.
        AdLoader adLoader = AdManager.createLoader(AdVendor.ByteDance);
        adLoader.setCodeId("945496287");
        return adLoader;
    }

    public void preLoad() {
        preLoad(MAX_CACHE_SIZE, false, null);
    }


    public void requestFeedAd(int size, Runnable runnable) {
        preLoad(size, true, runnable);
    }

    public void preLoad(int size, boolean force, Runnable runnable) {
        if (caches != null && NetworkUtils2.isNetworkConnected()) {
            // force bypasses only the in-flight check; the network state and pool size still
            // decide whether to request.
            if (!isRequesting() || force) {
                // The target is capped at MAX_CACHE_SIZE, so asking for 10 means 6.
                int count = Math.min(MAX_CACHE_SIZE, size);
                if (caches.size() < count) {
                    setRequesting();
                    LogUtil.logErrorTagged(TAG, "preLoad start" + caches.size());
                    getAd().loadFeedAd(WeiBoAnimeApplication.gContext, ScreenUtils.getScreenWidth(), MAX_LOAD_SIZE, new AdFeedListenerIml() {
                        @Override
                        public void onViewPrepared(List<AdItem> data) {
                            removeRequesting();
                            addCache(data);
                            LogUtil.logErrorTagged(TAG, "preLoad request succes s" + caches.size());
                            // Success recurses with the same target. From an empty pool with
                            // target 6, two batches of 3 load before the runnable runs. An error
                            // ends the chain and the runnable is not run.
                            preLoad(count, force, runnable);
                        }

                        @Override
                        public void onAdError(AdItem ad, AdError error) {
                            removeRequesting();
                            LogUtil.logErrorTagged(TAG, "preLoad request onAdError");
                        }

                        @Override
                        public void onAdExpose(AdItem ad) {
                            super.onAdExpose(ad);
                            Log.e(TAG, "onAdExpose: ");
                            // Exposures and clicks are reported against the top activity at the
                            // time of the event, not against the one that requested the ad.
                            PointUtils.adExpose(AppManager.getAppManager().currentActivity(), "945496287");
                        }

                        @Override
                        public void onAdClicked(AdItem ad) {
                            super.onAdClicked(ad);
                            PointUtils.adClick(AppManager.getAppManager().currentActivity(), "945496287");
                        }
                    });
                } else {
                    // The runnable runs only once the pool already meets the target, which can
                    // happen on the very first call.
                    if (runnable != null) {
                        LogUtil.logErrorTagged(TAG, "preLoad success" + caches.size());
                        runnable.run();
                    }
                }
            }
        }
    }
}
