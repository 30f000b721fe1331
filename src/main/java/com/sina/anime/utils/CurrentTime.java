/*
 * Keeps a reference clock, set from an outside timestamp, and moves it forward with the device's
 * monotonic elapsed time, so changes to the wall clock do not shift it. Until a positive value is
 * set, it falls back to System.currentTimeMillis.
 */
package com.sina.anime.utils;

import android.os.SystemClock;

public class CurrentTime {
    public static long current_time; //参考时间
    public static long elapsed_real_time; //参考时间开始时的系统时间

    /**
     * 获取当前参考时间
     */
    public final static long getCurrentTime() {
        synchronized (CurrentTime.class) {
            if (current_time > 0 && elapsed_real_time > 0) {
                return current_time + SystemClock.elapsedRealtime() - elapsed_real_time;
            } else {
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * 获取当前参考时间(秒)
     */
    public final static long getCurrentTimeSecond() {
        return getCurrentTime() / 1000;
    }

    /**
     * 更新参考时间
     */
    public final static void updateCurrentTime(long newTime) {
        if (newTime > 0) {
            synchronized (CurrentTime.class) {
                // Values shorter than 13 digits are taken as seconds; a 10-digit value is
                // multiplied by 1000 to become milliseconds.
                if (String.valueOf(newTime).length() < 13) {
                    newTime = newTime * 1000;
                }
                current_time = newTime;
                elapsed_real_time = SystemClock.elapsedRealtime();
            }
        }
    }
}
