/*
 * Resolves a color resource id to its color value through the application context's resources.
 */
package com.sina.anime.utils;

import android.content.Context;

public class SkinUtils {
    public static int getColor(Context context, int res) {
        return context.getApplicationContext().getResources().getColor(res);
    }
}
