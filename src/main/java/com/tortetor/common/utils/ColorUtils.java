/*
 * Resolves a color resource through the application context's resources, so the calling context's
 * theme is not applied.
 */
package com.tortetor.common.utils;

import android.content.Context;

public class ColorUtils {

    public static int getColorCompat(Context context, int resource){
        //noinspection deprecation
        return context.getApplicationContext().getResources().getColor(resource);
    }
}
