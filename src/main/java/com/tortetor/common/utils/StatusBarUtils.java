package com.tortetor.common.utils;

import android.content.Context;

public class StatusBarUtils {

    /**
     * Status bar height in px, notch-corrected on API 26-27 (see NotchUtils); 0 when the system
     * gives none.
     */
    public static int getStatusBarHeight(Context context) {
        return NotchUtils.getStatusBarHeightCompat(context);
    }
}
