/*
 * Reads the screen size and converts between dp and px using display-metrics density. Most methods
 * use the application-wide Resources held in WeiBoAnimeApplication.a, so they depend on that field
 * being set. The overloads that take a Context read density from that Context instead. The Int
 * variants round half up by adding 0.5 before truncating.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.sina.anime.WeiBoAnimeApplication;
import com.tortetor.common.utils.StatusBarUtils;

public class ScreenUtils {

    public static int getScreenWidth() {
        Resources resources = WeiBoAnimeApplication.a.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        Resources resources = WeiBoAnimeApplication.a.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Returns an unrounded float; at density 3.0, 10 dp gives 30.0 px.
     */
    public static float dpToPx(float dp) {
        Resources resources = WeiBoAnimeApplication.a.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density;
    }

    //dp转px
    public static int dpToPxWithContext(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 10.5 dp at density 1.5 gives 15.75,
        // then 16.25, then 16.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        return (int) (ScreenUtils.dpToPx(dp) + 0.5f);
    }

    public static float pxToDp(float px) {
        Resources resources = WeiBoAnimeApplication.a.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At density 2.0, 45 px gives 22.5 dp, and pxToDpInt turns that into 23.
        return px / metrics.density;
    }

    public static int dpToPxByTypedValue(Context context, float dp) {
        // The float from applyDimension is truncated without rounding, so 10.5 dp at density 1.5
        // gives 15 here but 16 from dpToPxWithContext.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int pxToDpInt(float px) {
        return (int) (ScreenUtils.pxToDp(px) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Lists four density buckets, from the highest density to the lowest.
     */
    public static enum EScreenDensity {
        XXHDPI, XHDPI, HDPI, MDPI
    }
}
