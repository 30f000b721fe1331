// Stand-in for TalkingData analytics (com.tendcloud.tenddata): the service isn't rebuilt. It keeps
// the set-up and the open pages in memory, logs them when LOG_ON, and sends nothing anywhere.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {
    public static boolean LOG_ON = true;

    private static final String TAG = "TCAgent";
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;
    private static final List<String> openPages = new ArrayList<>();

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
        log("init " + appId + " channel " + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        openPages.add(pageName);
        log("page start " + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        openPages.remove(pageName);
        log("page end " + pageName);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
