/*
 * Stores string values in a size-bounded disk cache in the "rn" folder of the app cache directory,
 * keyed by the URL-safe Base64 form of each caller key, and reports outcomes through callbacks
 * instead of return values. initDiskLruCache opens the cache and records the folder path in a
 * static field that getKeys reads. Every read, write and remove closes the cache afterwards, so
 * initDiskLruCache must run again before the next operation on the same instance.
 */
package com.sina.anime.widget.storage;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RNCacheManager {

    /**
     * Shared by all instances and set only by initDiskLruCache; it ends with a slash, so stripping
     * it from an absolute path leaves the bare file name.
     */
    public static String cachePatch;
    private DiskLruCache diskLruCache;
    // 50MB
    private static final int MAX_SIZE = 50 * 1024 * 1024;

    public RNCacheManager(Context context) {
        initDiskLruCache(context);
    }

    private String getDiskCachePath(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * Returns null when the folder cannot be listed. Each file name other than journal loses its
     * last two characters and is Base64-decoded back to a caller key.
     */
    private List<String> getFilesAllName(String patch) {
        File file = new File(patch);
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        List<String> s = new ArrayList<>();
        for (File f : files) {
            String absolutePath = f.getAbsolutePath();
            String path = absolutePath.replace(cachePatch, "");
            if (!path.equals("journal")) {
                s.add(new String(Base64.decode(path.substring(0, path.length() - 2).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
            }
        }
        return s;
    }

    public void getCache(String key, GetCacheCallback callback) {
        // Encoded the same way as LocalDataBean.setKey, so callers pass the raw key here.
        String encodedKey = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        try {
            LocalDataBean bean = new LocalDataBean();
            DiskLruCache.Snapshot snapShot = diskLruCache.get(encodedKey);
            if (snapShot != null) {
                bean.setKey(key);
                bean.setValue(snapShot.getString(0));
            } else {
                // A miss is reported as a null bean, not as an error.
                bean = null;
            }
            diskLruCache.close();
            callback.result(bean);
        } catch (IOException e) {
            e.printStackTrace();
            callback.result(null);
        }
    }

    public List<String> getKeys() {
        return getFilesAllName(RNCacheManager.cachePatch);
    }

    public void initDiskLruCache(Context context) {
        // Opens only when no cache exists yet or an earlier operation closed it; an open cache is
        // left in place.
        if (diskLruCache == null || diskLruCache.isClosed()) {
            try {
                RNCacheManager.cachePatch = getDiskCachePath(context) + "/rn/";
                File file = new File(RNCacheManager.cachePatch);
                if (!file.exists()) {
                    file.mkdirs();
                }
                diskLruCache = DiskLruCache.open(file, 1, 1, MAX_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAll(CacheCallback callback) {
        try {
            diskLruCache.delete();
            callback.success();
            diskLruCache.close();
        } catch (IOException e) {
            e.printStackTrace();
            callback.error();
        }
    }

    public void removeKey(String key, CacheCallback callback) {
        try {
            key = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            diskLruCache.remove(key);
            diskLruCache.close();
            callback.success();
        } catch (IOException e) {
            e.printStackTrace();
            callback.error();
        }
    }

    public void saveCacheData(LocalDataBean item, @NonNull CacheCallback callback) {
        try {
            // The key was already encoded by LocalDataBean.setKey, so it is used as is.
            DiskLruCache.Editor edit = diskLruCache.edit(item.getKey());
            // With no editor nothing is written and error is reported.
            if (edit != null) {
                edit.set(0, item.getValue());
                edit.commit();
                diskLruCache.flush();
                diskLruCache.close();
                callback.success();
            } else {
                callback.error();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.error();
        }
    }


    public interface CacheCallback {
        void success();

        void error();
    }

    public interface GetCacheCallback {
        void result(@Nullable LocalDataBean localDataBean);
        void results(List<LocalDataBean> results);
    }

    public void removeKey(List<String> key, CacheCallback callback) {
        try {
            for (String s : key) {
                s = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                diskLruCache.remove(s);
            }
            diskLruCache.close();
            callback.success();
        } catch (IOException e) {
            e.printStackTrace();
            callback.error();
        }
    }

    public void saveCacheData(List<LocalDataBean> item, @NonNull CacheCallback callback) {
        try {
            boolean saved = false;
            for (int i = 0; i < item.size(); i++) {
                LocalDataBean localDataBean = item.get(i);
                DiskLruCache.Editor edit = diskLruCache.edit(localDataBean.getKey());
                if (edit != null) {
                    edit.set(0, localDataBean.getValue());
                    edit.commit();
                    diskLruCache.flush();
                    // saved turns true only when the last index commits; with three items that
                    // happens at i = 2. An empty list leaves it false and calls neither callback.
                    saved = i >= item.size() - 1;
                } else {
                    // The first missing editor stops the loop; entries committed before it stay
                    // written.
                    callback.error();
                    break;
                }
            }
            diskLruCache.close();
            if (saved) {
                callback.success();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.error();
        }
    }

    /**
     * Keys with no entry are left out of the list, and an IOException still delivers the items
     * gathered before it.
     */
    public void getCache(List<String> keys, GetCacheCallback callback) {
        List<LocalDataBean> items = new ArrayList<>();
        try {
            for (String key : keys) {
                String encodedKey = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                LocalDataBean bean = new LocalDataBean();
                DiskLruCache.Snapshot snapShot = diskLruCache.get(encodedKey);
                if (snapShot != null) {
                    bean.setKey(key);
                    bean.setValue(snapShot.getString(0));
                    items.add(bean);
                }
            }
            diskLruCache.close();
            callback.results(items);
        } catch (IOException e) {
            e.printStackTrace();
            callback.results(items);
        }
    }
}
