/*
 * Debounces taps by comparing SystemClock.uptimeMillis with the time of the last accepted tap.
 * That time is kept either in one shared static or in an AtomicLong owned by the caller. Both
 * paths lock on the class and use the same mutable clickInterval.
 */
package com.tortetor.common.utils;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public class ClickUtil {
    private static long lastClickTime;

    public static long clickInterval = 700;

    // 连点抖动
    public synchronized static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        // A rejected tap does not move lastClickTime. With taps at 1000, 1500 and 1800 ms, the tap
        // at 1500 is fast, and the tap at 1800 is accepted because 800 ≥ 700.
        if ( 0 <= timeD && timeD < clickInterval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True when this click follows the last accepted click within clickInterval; same clock as
     * isFastClick.
     */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public synchronized static boolean isFastClickTracked(AtomicLong lastClickTime) {
        // A null tracker never throttles.
        if (lastClickTime == null) {
            return false;
        }

        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime.get();
        if ( 0 <= timeD && timeD < ClickUtil.clickInterval) {
            return true;
        }
        lastClickTime.set(time);
        return false;
    }
}
