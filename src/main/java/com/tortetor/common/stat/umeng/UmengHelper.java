package com.tortetor.common.stat.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng statistics set-up, run after UMConfigure.init.
 */
public class UmengHelper {

    /**
     * With manualPageMode, activities are not timed automatically; pages are counted only
     * through MobclickAgent.onPageStart/onPageEnd. context is the activity in front, if any; the
     * set-up does not need it.
     */
    public static void init(Context context, boolean manualPageMode) {
        MobclickAgent.openActivityDurationTrack(!manualPageMode);
    }
}
