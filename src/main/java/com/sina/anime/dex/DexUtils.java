package com.sina.anime.dex;

import android.content.Context;

import com.sina.anime.utils.AppUtils;

/**
 * Records that the first secondary-dex install (PreDexActivity) has finished for this version.
 */
public class DexUtils {
    private static final String PREFS = "dex_opt";

    /**
     * Written with commit(), because PreDexActivity kills its process shortly afterwards.
     */
    public static void setdexOptDone(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("dex_opt_done_" + AppUtils.getVersionCode(), true)
                .commit();
    }
}
