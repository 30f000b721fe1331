/*
 * Works out the status bar height, enlarging it on API 26 and 27 when a vendor-specific notch is
 * taller than the system status bar dimension. Notch presence and height are read through RomUtils
 * brand checks combined with reflection, a system feature flag or fixed sizes.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Method;

public final class NotchUtils {

  private static int dipToPx(Context context, int dip) {
    // The converted value is truncated rather than rounded.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
  }

  public static int getHuaweiNotchHeight(Context context) {
    int[] ret = new int[]{0, 0};
    try {
      ClassLoader cl = context.getClassLoader();
      // Uses reflection against a vendor class. On devices without that class, any Throwable is
      // swallowed and the default {0, 0} yields 0.
      Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("getNotchSize");
      ret = (int[]) get.invoke(HwNotchSizeUtil);
    } catch (Throwable ignored) {
    }
    // Returns the second element of the returned array.
    return ret[1];
  }

  public static int getVivoNotchHeight(Context context) {
    // 使用固定的刘海高度
    return dipToPx(context, 32);
  }

  /**
   * The fixed value is in pixels and is not scaled by display density.
   */
  public static int getOppoNotchHeight() {
    // 使用固定的刘海高度
    return 80;
  }


  public static int getTitleBarHeight(Context context) {
    // On API 19 and above, the status bar height is added on top of the toolbar height.
    if (Build.VERSION.SDK_INT >= 19) {
      return ScreenUtils.getToolbarHeight(context) + getStatusBarHeightCompat(context);
    }
    return ScreenUtils.getToolbarHeight(context);
  }

  private static int getStatusBarHeightRaw(Context context) {
    final Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    // A missing system dimension gives 0.
    return resourceId > 0 ? resources.getDimensionPixelOffset(resourceId) : 0;
  }

  public static int getStatusBarHeightCompat(Context context) {
    int statusBarHeight = getStatusBarHeightRaw(context);
    // Only API 26 and 27 go on to notch detection; earlier and later versions return the system
    // value unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return statusBarHeight;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return statusBarHeight;
    }
    int notchHeight = 0;
    if (RomUtils.isHuaweiOrHonor()) {
      if (hasHuaweiNotch(context)) {
        notchHeight = getHuaweiNotchHeight(context);
      }
    } else if (RomUtils.isOppo()) {
      if (hasOppoNotch(context)) {
        notchHeight = getOppoNotchHeight();
      }
    } else if (RomUtils.isVivo()) {
      if (hasVivoNotch(context)) {
        notchHeight = getVivoNotchHeight(context);
      }
    }
    // The larger value wins: with a 72 px status bar and an 80 px notch, 80 is returned.
    if (notchHeight > statusBarHeight) {
      statusBarHeight = notchHeight;
    }
    return statusBarHeight;
  }

  public static boolean hasHuaweiNotch(Context context) {
    boolean ret = false;
    try {
      ClassLoader cl = context.getClassLoader();
      Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
      Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
      ret = (boolean) get.invoke(HwNotchSizeUtil);
    } catch (Throwable ignored) {
    }
    return ret;
  }

  public static boolean hasOppoNotch(Context context) {
    return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
  }

  public static boolean hasVivoNotch(Context context) {
    boolean ret = false;
    try {
      ClassLoader cl = context.getClassLoader();
      Class ftFeature = cl.loadClass("com.util.FtFeature");
      Method get = ftFeature.getMethod("isFeatureSupport", int.class);
      // Failure to load the class or call the method leaves the result false.
      ret = (boolean) get.invoke(ftFeature, 0x00000020);
    } catch (Throwable ignored) {
    }
    return ret;
  }
}
