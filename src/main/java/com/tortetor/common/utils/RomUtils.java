/*
 * Guesses the system build family from android.os.Build fields, using case-insensitive substrings
 * of the brand or raw substrings of DISPLAY and HOST.
 */
package com.tortetor.common.utils;

import android.os.Build;

public class RomUtils {

  public static boolean isHuaweiOrHonor() {
    String brand = android.os.Build.BRAND;
    return brand.toLowerCase().contains("honor") || brand.toLowerCase().contains("huawei");
  }

  public static boolean isFlyme() {
    // Matches either the display string or a host containing "mz"; both checks are case-sensitive.
    return android.os.Build.DISPLAY.contains("Flyme") || android.os.Build.HOST.contains("mz");
  }

  public static boolean isMiui() {
    return android.os.Build.HOST.contains("miui");
  }

  public static boolean isOppo() {
    return Build.BRAND.toLowerCase().contains("oppo");
  }

  public static boolean isVivo() {
    return Build.BRAND.toLowerCase().contains("vivo");
  }

}
