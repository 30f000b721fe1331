/*
 * Identifies the device vendor or ROM from android.os.Build fields. Most checks lowercase
 * Build.BRAND and test for a substring; isSamsung and isM6Note need an exact, case-sensitive
 * match, while isFlyme and isMiui inspect the display and host strings instead.
 */
package com.sina.anime.utils;

import android.os.Build;

public class PhoneSystemInfoUtils {

    public static boolean isM6Note(){
        return "M6Note".equals(Build.BOARD);
    }

    public static boolean isEmuiHonor() {
        // Matches when the brand contains either of two substrings, in any letter case.
        return Build.BRAND.toLowerCase().contains("honor") || Build.BRAND.toLowerCase().contains("huawei");
    }

    /**
     * 是否是Flyme系统
     */
    public static boolean isFlyme() {
        return Build.DISPLAY.contains("Flyme") || Build.HOST.contains("mz");
    }

    public static boolean isMiui() {
        return Build.HOST.contains("miui");
    }

    public static boolean isSamsung() {
        return "samsung".equals(Build.BRAND);
    }

    public static boolean isOppo() {
        return Build.BRAND.toLowerCase().contains("oppo");
    }

    public static boolean isVivo() {
        return Build.BRAND.toLowerCase().contains("vivo");
    }

    public static boolean isGionee() {
        return Build.BRAND.toLowerCase().contains("gionee");
    }

}
