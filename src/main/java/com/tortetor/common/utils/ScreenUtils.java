/*
 * Converts between dp and pixels and reads the screen, toolbar and status bar sizes. Methods
 * without a Context use the application held by AppHolder, and the status bar height comes from
 * NotchUtils.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tortetor.common.R;

public class ScreenUtils {

    public enum EScreenDensity {
        XXHDPI,
        XHDPI,
        HDPI,
        MDPI
    }

    // 密度转化为像素值
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        float density = displaymetrics.density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    public static int dpToPxTyped(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // The result of applyDimension is truncated, so the same input gives 27 here.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displaymetrics);
    }

    public static float dpToPxGlobal(float dp) {
        // Needs AppHolder to return an application, and the result is not rounded.
        Resources resources = AppHolder.getApplication().getResources();
        DisplayMetrics display = resources.getDisplayMetrics();
        float density = display.density;
        return dp * density;

    }

    // 密度转化为像素值(四舍五入)
    public static int dpToPxRounded(float dp) {
        return (int) (dpToPxGlobal(dp) + 0.5f);
    }

    public static int getToolbarHeight(Context context) {
        // Reads the toolbarHeight dimension resource as a pixel offset, which drops any fraction.
        return context.getResources().getDimensionPixelOffset(
                R.dimen.toolbarHeight);
    }

    public static int getScreenHeight() {
        return AppHolder.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppHolder.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return NotchUtils.getStatusBarHeightCompat(context);
    }

    public static float pxToDp(float pxValue) {
        Resources resources = AppHolder.getApplication().getResources();
        DisplayMetrics display = resources.getDisplayMetrics();
        float density = display.density;
        return pxValue / density;
    }

    //像素值转化为密度
    public static int pxToDpRounded(float pxValue) {
        // 100 px at density 3 gives 33.3, which is rounded to 33.
        return (int) (pxToDp(pxValue) + 0.5f);
    }
}
