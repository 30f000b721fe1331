package com.tortetor.common.widget.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopStatusBarHelper {

    /**
     * Paints the bar itself in color; light asks for dark icons (API 23 and up), for a light
     * color.
     */
    static void setStatusBarColor(Activity activity, int color, boolean light) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        KitKatStatusBarHelper.setDarkIcons(activity, light);
    }

    /**
     * Makes the bar transparent with the content drawn under it. isDarkMode asks for dark icons;
     * on MIUI the ROM's own dark-icon flag is set to match as well.
     */
    static void setTranslucentStatus(Activity activity, boolean isMiUi, boolean isDarkMode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (isMiUi) {
            StatusBarHelper.setMiuiDarkMode(activity, isDarkMode);
        }
        KitKatStatusBarHelper.setDarkIcons(activity, isDarkMode);
    }
}
