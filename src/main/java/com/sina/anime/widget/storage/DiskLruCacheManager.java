/*
 * Thin front for RNCacheManager that reopens its disk cache before every read, since each cache
 * operation there closes the cache when done, and hands lookups back through a callback.
 */
package com.sina.anime.widget.storage;

import android.content.Context;
import android.text.TextUtils;

public class DiskLruCacheManager {

    private RNCacheManager rnCacheManager;

    private Context context;

    public DiskLruCacheManager(Context context) {
        this.context = context;
        this.rnCacheManager = new RNCacheManager(context);
    }

    private RNCacheManager getRNCacheManager() {
        if (rnCacheManager == null) {
            rnCacheManager = new RNCacheManager(context);
        }
        rnCacheManager.initDiskLruCache(context);
        return rnCacheManager;
    }

    /**
     * Returns null every time; the entry arrives only through callback, which is not called for an
     * empty key or when an exception is swallowed.
     */
    public String getItem(String key, RNCacheManager.GetCacheCallback callback) {
        try {
            if (!TextUtils.isEmpty(key)) {
                getRNCacheManager().getCache(key, callback);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
