/*
 * Starts an activity either by its class or with an ACTION_VIEW intent for a URL. Strings that
 * StringUtils.isUrl rejects are ignored, and a failure to start the view intent is logged, not
 * thrown.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tortetor.common.utils.LogUtil;

public class IntentUtils {


    public static void jump2(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

    public static void jump2(Context context, String uriStr) {
        if (!StringUtils.isUrl(uriStr)) {
            return;
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            context.startActivity(i);
        } catch (Exception ex) {
            LogUtil.logErrorTagged("IntentUtils--uri", ex.getMessage());
        }
    }


}
