/*
 * Keeps splash ad images on disk, one file per image named by the MD5 of its URL, in an ads_splash
 * folder under the external cache directory, or under the internal one when the external one is
 * unusable. download works through a list on an io thread, fetching each missing image with Glide,
 * copying it to a .temp file and renaming it into place. It reports each success to a Listener
 * with a flag that marks the first. deleteOldImageFile removes files whose names match no URL in
 * the current list, and getCacheImage builds the expected path for a URL without checking it
 * exists.
 */
package com.sina.anime.control.splash;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.sina.anime.db.GuideRecommendBean;
import com.sina.anime.utils.MD5Utils;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class SplashAdsImageCache {
    public static final String CACHE_DIR = "ads_splash";

    /**
     * first is true only for the first bean whose image was obtained in one download run, not
     * necessarily the first bean in the list.
     */
    public static interface Listener {
        void onSuccess(GuideRecommendBean bean, boolean first);
    }

    /**
     * 复制文件，成功返回 true
     */
    private static boolean copyFile(File srcFile, File destFile) {
        boolean result = false;
        FileChannel in = null, out = null;
        try {
            in = new FileInputStream(srcFile).getChannel();
            out = new FileOutputStream(destFile).getChannel();
            // The whole source is copied in one transferFrom call starting at offset 0 of the
            // destination; an IOException leaves the result false.
            out.transferFrom(in, 0, in.size());
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            // Each channel is closed in its own try, so an error closing one still lets the other
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 删除缓存目录中过期的文件
     */
    public static void deleteOldImageFile(Context context, List<GuideRecommendBean> netList) {
        File cacheFolder = getCacheFolder(context);
        File[] cacheFiles = cacheFolder.listFiles();
        if (cacheFiles == null || cacheFiles.length <= 0) {
            return;
        }

        // A file survives only if its name equals the MD5 of some bean's URL, so .temp leftovers
        // and images dropped from the list go. Example: URLs u1, u2 and a folder holding md5(u1),
        // md5(u3), md5(u1).temp leaves only md5(u1).
        for (File file : cacheFiles) {
            boolean isOld = true;
            for (GuideRecommendBean guideRecommendBean : netList) {
                if (file.getName().equals(MD5Utils.md5Encrypt(guideRecommendBean.getImageUrl()))) {
                    isOld = false;
                    break;
                }
            }

            if (isOld) {
                file.delete();
            }
        }
    }

    public static void download(Context context, List<GuideRecommendBean> netList, Listener listener) {
        //网络未连接
        if (!NetworkUtils2.isNetworkConnected()) {
            // Offline, nothing is downloaded and the listener is never called, so existing records
            // stay untouched.
            return;
        }

        // The list is processed one bean at a time inside a single Flowable on Schedulers.io, so
        // downloads and listener calls run off the main thread in list order; the emitter sends no
        // items and only completes.
        Flowable.create(emitter -> {
            boolean first = true;
            for (GuideRecommendBean bean : netList) {
                boolean ret = downloadImage(context, bean);
                if (ret && listener != null) {
                    listener.onSuccess(bean, first);
                    first = false;
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private static boolean downloadImage(Context context, GuideRecommendBean bean) {
        try {
            String cacheFileName = MD5Utils.md5Encrypt(bean.getImageUrl());
            File cacheFolder = getCacheFolder(context);
            File cacheFile = new File(cacheFolder, cacheFileName);

            // An existing readable file counts as success without downloading again.
            if (cacheFile.exists() && cacheFile.canRead()) {
                LogUtil.logDebug("缓存启动图成功, 已存在" + bean.getImageUrl());
            } else {
                // Writing to a .temp file and then renaming it means cacheFile only appears after
                // a finished copy, so a half-written file is never taken for a cached image.
                File tmpFile = new File(cacheFolder, cacheFileName + ".temp");
                if (!tmpFile.exists()) {
                    tmpFile.createNewFile();
                }

                // submit().get() blocks this io thread until Glide returns its file; any failure
                // is caught by the Throwable handler below, which leads to false.
                File resourceFile = Glide.with(context).asFile().load(bean.getImageUrl()).submit().get();

                // && short-circuits, so the rename runs only after a successful copy.
                boolean ret = copyFile(resourceFile, tmpFile) && tmpFile.renameTo(cacheFile);
                if (!ret) {
                    LogUtil.logDebug("缓存启动图失败" + bean.getImageUrl());
                    return false;
                }

                LogUtil.logDebug("缓存启动图成功, 下载" + bean.getImageUrl());
            }

            return true;
        } catch (Throwable ex) {

        }

        LogUtil.logDebug("缓存启动图失败" + bean.getImageUrl());
        return false;
    }

    public static File getCacheFolder(Context context) {
        File cacheFolder;

        File externalCacheDir = context.getExternalCacheDir();
        // External storage is used only when it exists and is writable; both choices use the same
        // folder name, so files written to one are not seen while the other is in use.
        if (externalCacheDir == null || !externalCacheDir.exists() || !externalCacheDir.canWrite()) {
            cacheFolder = new File(context.getCacheDir(), CACHE_DIR);
        } else {
            cacheFolder = new File(externalCacheDir, CACHE_DIR);
        }

        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }

        return cacheFolder;
    }

    /**
     * Returns the expected path whether or not the file exists; callers check canRead themselves.
     */
    public static File getCacheImage(Context context, String imageUrl) {
        String cacheFileName = MD5Utils.md5Encrypt(imageUrl);
        return new File(getCacheFolder(context), cacheFileName);
    }
}
