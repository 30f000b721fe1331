/*
 * Static helpers built around the Application held by AppHolder. They cover package version and
 * channel, resources, metadata, the main thread, network text, token timing, the database folder,
 * unwrapping a Context to its activity, and trimming a URL down to its path. The helpers share no
 * state of their own. Those that touch the application expect AppHolder to be set up first;
 * getDimen and the getString overloads check for that and return 0 or the literal "null" when it
 * is missing.
 */
package com.sina.anime.utils;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BuildCompat;

import com.bytedance.reader_apk.PangolinSDK;
import com.leon.channel.helper.ChannelReaderUtil;
import com.tortetor.common.AppConstants;
import com.tortetor.common.R;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.DateUtils;

import java.io.File;

public class AppUtils {

    public static String getVersionName() {
        // "1.0.0" is returned when the package cannot be found.
        String rtv = "1.0.0";
        try {
            PackageInfo pi = AppHolder.getInstance().getApplication().getPackageManager().getPackageInfo(AppHolder.getInstance().getApplication().getPackageName(), 0);
            rtv = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rtv;
    }

    // 获取版本号（内部识别号）
    public static long getVersionCode() {
        long rtv = 1;
        try {
            PackageInfo pi = AppHolder.getInstance().getApplication().getPackageManager().getPackageInfo(AppHolder.getInstance().getApplication().getPackageName(), 0);
            // The int versionCode is widened to long. If the package lookup fails, the result
            // stays at 1.
            rtv = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rtv;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelName() {
        String channel = null;
        try {
            // The order is PangolinSDK, then ChannelReaderUtil.getChannel, then "normal". Any Throwable keeps whatever
            // value was reached so far, which can be null.
            channel = PangolinSDK.getChannel(AppHolder.getInstance().getApplication());
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReaderUtil.getChannel(AppHolder.getInstance().getApplication());
                if (StringUtils.isEmpty(channel)) {
                    channel = "normal";
                }
            }
        } catch (Throwable e) {
        }
        return channel;
    }

    /**
     * 数据库清除
     */
    public static void clearDatabase() {
        // The databases folder sits next to the cache folder in the app's data directory, so the
        // parent of getCacheDir() is used. Every file in it is deleted, but subfolders are not
        // removed if they still hold files.
        String dbPath = AppHolder.getInstance().getApplication().getCacheDir().getParent() + "/databases";
        File db_file_folder = new File(dbPath);
        if (db_file_folder.exists()) {
            File[] files = db_file_folder.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * 在主线程执行，已在主线程时直接执行
     */
    public static void runOnUIThread(Runnable runnable) {
        // Off the main thread, the runnable is posted and runs later, so the caller does not wait
        // for it. On the main thread it runs at once, before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    public static int getDimen(@DimenRes int dimenResId) {
        if (AppHolder.getInstance().getApplication() != null) {
            return AppHolder.getInstance().getApplication().getResources().getDimensionPixelOffset(dimenResId);
        } else {
            return 0;
        }
    }

    public static String getString(@StringRes int stringResId) {
        if (AppHolder.getInstance().getApplication() != null) {
            return AppHolder.getInstance().getApplication().getResources().getString(stringResId);
        } else {
            return "null";
        }
    }

    public static String getString(@StringRes int stringResId, Object... args) {
        if (AppHolder.getInstance().getApplication() != null) {
            String resString = AppHolder.getInstance().getApplication().getResources().getString(stringResId);
            try {
                if (args != null) {
                    // If formatting throws, for example because the arguments do not match the
                    // placeholders, the unformatted resource string is returned.
                    resString = String.format(resString, args);
                }
            } catch (Throwable e) {
            }
            return resString;
        } else {
            return "null";
        }
    }

    public static String getNetMessage() {
        if (NetworkUtils2.isNetworkAvailable()) {
            if (NetworkUtils2.isWifiConnected()) {
                return AppUtils.getString(R.string.net_wifi_tip);
            } else {
                return AppUtils.getString(R.string.net_mobile_tip);
            }
        } else {
            // An empty string, not null, means no network is available.
            return "";
        }
    }

    public static boolean isRefreshToken() {
        long last = SharedPrefs.getInstance().getLong(AppConstants.lastRefreshLogin);
        long current = DateUtils.currentMillis();
        long timePassed = current - last;
        // The threshold is 60 * 60 * 12 * 1000 = 43,200,000 ms, which is 12 hours. If no timestamp
        // is stored, the comparison uses whatever getLong returns as its default.
        boolean isRefreshTokenTime = timePassed >= (60 * 60 * 12 * 1000); // 12小时才刷新一次？
        return isRefreshTokenTime;
    }

    public static boolean isAboveAndroidQ() {
        // Either the runtime SDK level or BuildCompat's check is enough to return true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || BuildCompat.isAtLeastQ();
    }

    /**
     * 是否仅在wifi下下载
     */
    public static boolean isWifiDownLoad() {
        return SharedPrefs.getInstance().getBoolean("isWifiDownLoad");
    }

    public static String getMetaData(String key) {
        try {
            ApplicationInfo ai = AppHolder.getInstance().getApplication().getPackageManager().getApplicationInfo(AppHolder.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // If the application has no metadata, bundle is null. The resulting exception is
            // caught and "" is returned, the same as a failed lookup.
            String channel_umeng = bundle.getString(key);
            return channel_umeng;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static AppCompatActivity getActivity(Context context) {
        // An Application context can never reach an activity, so it returns null straight away.
        if (context == null || context instanceof Application) return null;
        // Follows the chain of ContextWrapper base contexts until it finds an AppCompatActivity or
        // a context that wraps nothing. In that second case the result is null.
        while (!(context instanceof AppCompatActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof AppCompatActivity) return (AppCompatActivity) context;
        else return null;
    }

    /**
     * 去除url中path之前的部分（scheme和host），只保留path及其之后的内容
     *
     * @param url
     */
    public static String getUrlPath(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path)) {
                // The search starts just past "scheme:" and then past the authority, so text
                // inside the scheme or host that matches the path is not picked up.
                int from = uri.getScheme() == null ? 0 : uri.getScheme().length() + 1;
                String authority = uri.getEncodedAuthority();
                if (authority != null) {
                    from = Math.max(from, url.indexOf(authority, from) + authority.length());
                }
                int index = url.indexOf(path, from);
                if (index >= 0) {
                    url = url.substring(index);
                }
            }
        }
        return url;
    }
}
