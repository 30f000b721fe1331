/*
 * Wraps android.util.Log so that nothing is written unless debugEnabled is true, which
 * initDebugFlag derives from the app's debuggable flag. The variants without a tag use a fixed
 * default tag. startTiming and logElapsed share one static start time.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
    public static boolean debugEnabled = false;
    private static String tag = "weibo_anime";

    public static void logDebug(String msg) {
        LogUtil.logDebugTagged(tag, msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        // Empty messages and empty tags are dropped in addition to disabled output.
        if (debugEnabled && !TextUtils.isEmpty(msg)
                && !TextUtils.isEmpty(tag)) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg) {
        LogUtil.logErrorTagged(tag, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        if (!debugEnabled || TextUtils.isEmpty(msg)
                || TextUtils.isEmpty(tag)) {
            return;
        }

        Log.e(tag, msg);
    }

    public static void logErrorLines(String tag,String...lines) {
        if (!debugEnabled
                || TextUtils.isEmpty(tag)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Null entries are skipped and each kept line is followed by "---", so ("a", null, "b")
        // logs "a---b---".
        if(lines==null || lines.length<=0){
            return;
        }
        for(String s:lines){
            if(s==null){
                continue;
            }
            sb.append(s);
            sb.append("---");
        }
        Log.e(tag, sb.toString());
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)
                && !TextUtils.isEmpty(tag)) {
            Log.i(tag, msg);
        }
    }

    public static void initDebugFlag(Context context){
        debugEnabled = isDebuggable(context);
    }


    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            // Any failure, such as a null context, leaves the result false.
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }

    private static long startTime;

    /**
     * Only one start time exists, so calling startTiming again before logElapsed restarts the
     * measurement.
     */
    public static void startTiming() {
        if (debugEnabled) {
            startTime = System.currentTimeMillis();
        }
    }

    public static void logElapsed(String msg) {
        if (debugEnabled) {
            // Logs the wall-clock milliseconds since the last startTiming; no start time is
            // recorded while logging is disabled.
            Log.i("weibo_anime", msg + " 耗时：" + (System.currentTimeMillis() - startTime));
        }
    }
}
