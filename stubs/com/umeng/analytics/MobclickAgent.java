/*
 * Stand-in for Umeng's MobclickAgent (analytics service, not rebuilt): counts sessions and pages
 * in memory while Umeng is initialised, and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayDeque;
import java.util.Deque;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    static PageMode pageMode = PageMode.AUTO;
    static boolean catchUncaughtExceptions = true;
    static int resumedCount;
    static final Deque<String> pages = new ArrayDeque<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void openActivityDurationTrack(boolean open) {
        pageMode = open ? PageMode.LEGACY_AUTO : PageMode.LEGACY_MANUAL;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onResume(Context context) {
        if (UMConfigure.isInit()) {
            resumedCount++;
        }
    }

    public static void onPause(Context context) {
        if (UMConfigure.isInit() && resumedCount > 0) {
            resumedCount--;
        }
    }

    public static void onPageStart(String pageName) {
        if (UMConfigure.isInit()) {
            pages.push(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        pages.remove(pageName);
    }

    /**
     * Umeng's onKillProcess saves pending statistics before the app kills its own process; this
     * stub saves nothing and only resets its resume count and page stack.
     */
    public static void onKillProcess(Context context) {
        resumedCount = 0;
        pages.clear();
    }
}
