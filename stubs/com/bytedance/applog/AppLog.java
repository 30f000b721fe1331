// Stand-in for ByteDance AppLog (com.bytedance.applog): the service isn't rebuilt. It keeps the
// configuration and the user id in memory and sends nothing anywhere.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static volatile InitConfig config;
    private static volatile boolean started;
    private static volatile String userUniqueId;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        started = initConfig != null && initConfig.isAutoStart();
    }

    /**
     * Whether events are being recorded (after init with auto start).
     */
    public static boolean isStarted() {
        return started;
    }

    /**
     * An empty id signs the user out of the log.
     */
    public static void setUserUniqueID(String id) {
        userUniqueId = id == null || id.isEmpty() ? null : id;
    }
}
