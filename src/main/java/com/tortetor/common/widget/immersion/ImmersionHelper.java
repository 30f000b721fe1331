package com.tortetor.common.widget.immersion;

import android.app.Activity;

import com.tortetor.common.widget.statusbar.StatusBarHelper;

/**
 * Entry point for screens that draw under a transparent status bar.
 */
public class ImmersionHelper {

    /**
     * Same as StatusBarHelper.applyTransparentFlags: a transparent bar over the content, with dark
     * icons when isDarkMode (and MIUI's own flag when isMiUi).
     */
    public static void applyTransparentFlags(Activity activity, boolean isMiUi, boolean isDarkMode) {
        StatusBarHelper.applyTransparentFlags(activity, isMiUi, isDarkMode);
    }
}
