/*
 * Stand-in for Tencent Bugly's CrashReport (crash-report service, not rebuilt). The served SDK
 * uploads to its own servers at start-up, which no run here may reach. This one only records the
 * user id, the channel and the last uncaught crash in memory, and hands the crash on to the
 * handler that was installed before it.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    static String appId;
    static String userId;
    static UserStrategy strategy;
    static Throwable lastCrash;

    public static class UserStrategy {
        String appChannel;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            appChannel = channel;
            return this;
        }
    }

    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            lastCrash = throwable;
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
