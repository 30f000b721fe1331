package com.sina.anime.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * 清理Glide图片缓存
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Memory and disk caches both. Glide clears memory only on the main thread and the disk only
     * off it, so the disk part runs on a thread of its own when called from the main thread.
     */
    public void clearImageAllCache(Context context) {
        Glide glide = Glide.get(context.getApplicationContext());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(glide::clearDiskCache).start();
        } else {
            glide.clearDiskCache();
        }
    }
}
