/*
 * Keeps a small process-wide cache of preloaded reward video ads keyed by code id, so a later show
 * can use an ad that has already downloaded. preload starts a new item when an id has none, or
 * when its item has expired or timed out, then trims the map. takeCache hands out a ready item and
 * then calls preload for the same id. takeCache, preload and remove all work on the one map under
 * the instance lock.
 */
package com.tortetor.ad;

import android.content.Context;

import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.reward.cache.AdCacheItem;
import com.tortetor.ad.reward.cache.ByteDanceRewardCacheItem;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.NetworkUtils2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdCacheManager {

    private static AdCacheManager instance = new AdCacheManager();

    /**
     * Insertion order decides eviction: trimCache drops the first key, which is the oldest id
     * added.
     */
    private Map<String, AdCacheItem> cache = new LinkedHashMap<>();

    private AdCacheItem newCacheItem(int cpmType) {
        AdCacheItem cacheItem = new ByteDanceRewardCacheItem();
        return cacheItem;
    }

    /**
     * Removes at most one entry per call, which is enough because preload adds at most one; e.g.
     * with A, B and C cached, preloading D makes four entries, and A is released and dropped.
     */
    private void trimCache(Map<String, AdCacheItem> cache) {
        int max_cache_size = 3;
        if (cache.size() > max_cache_size) {
            Iterator<String> iterator = cache.keySet().iterator();
            String id = iterator.next();
            AdCacheItem item = cache.remove(id);
            if (item != null) {
                item.release();
                log(item.getAdName() + "超过缓存最大个数，删除" + id);
            }
        }
    }

    private Map<String, AdCacheItem> getCacheMap(int cpmType) {
        return cache;
    }

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    /**
     * Removes the item whether or not it is ready, so a stale item is released rather than kept;
     * returns null when nothing ready was cached, and the caller must handle that.
     */
    public AdCacheItem takeCache(int cpmType, String id) {
        AdCacheItem cacheItem = null;
        synchronized (this) {
            Map<String, AdCacheItem> cache = getCacheMap(cpmType);
            if (cache != null) {
                AdCacheItem item = cache.remove(id);
                if (item != null && item.isReady()) {
                    cacheItem = item;
                    log(cacheItem.getAdName() + "使用缓存 id-" + id);
                } else if (item != null) {
                    item.release();
                }
            }
        }
        // Refills this id for the next call.
        Context app = AppHolder.getApplication();
        preload(app, cpmType, id);
        return cacheItem;
    }

    /**
     * 预加载奖励视频 默认使用的是穿山甲广告
     */
    public void preloadDefault(Context context) {
        AdCacheManager.getInstance().preload(context, AdVendor.ByteDance.getCpmType(), "YOUR_REWARD_VIDEO_CODE_ID");
    }

    public void preload(Context context, int cpmType, String id) {
        if (!NetworkUtils2.isNetworkConnected())
            return;
        if (context == null)
            return;

        synchronized (this) {
            Map<String, AdCacheItem> cache = getCacheMap(cpmType);
            if (cache != null) {
                AdCacheItem item = cache.get(id);
                // An item that has aged past its ready window is only relabelled here; the check
                // below is what replaces it.
                if (item != null && item.isLoaded() && !item.isReady()) {
                    item.setStatus("缓存过期");
                    log(item.getAdName() + "缓存过期 id-" + id);
                }
                if (item == null || item.isExpired() || item.checkTimeout()) {
                    if (item != null)
                        item.release();
                    item = newCacheItem(cpmType);
                    cache.put(id, item);
                    log(item.getAdName() + "预加载缓存 id-" + id);
                    item.startLoad(context.getApplicationContext(), id);
                }
                trimCache(cache);
            }
        }
    }

    /**
     * Drops the entry without calling release; the ByteDance item calls this after it has already
     * released itself on a load error.
     */
    public void remove(int cpmType, String id) {
        synchronized (this) {
            Map<String, AdCacheItem> cache = getCacheMap(cpmType);
            if (cache != null) {
                AdCacheItem item = cache.remove(id);
                if (item != null) {
                    log(item.getAdName() + "删除缓存 id " + id + " 状态：" + item.getStatus());
                }
            }
        }
    }

    public static void log(String msg) {
    }
}
