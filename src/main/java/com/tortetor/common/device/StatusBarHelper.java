/*
 * Applies a status bar style to one activity, taking a ROM-specific route chosen by RomUtils. On
 * API 28 and above it then lets content extend into the display cutout. The constructor applies
 * light mode right away. setLightStatusBar skips the work when the requested mode equals the last
 * one applied.
 */
package com.tortetor.common.device;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.tortetor.common.R;
import com.tortetor.common.utils.RomUtils;
import com.tortetor.common.widget.statusbar.ImmersiveBarUtils;

public class StatusBarHelper {

    private Activity activity;
    /**
     * Boxed so that null can mean no style has been applied yet. Because the field is public,
     * writing it from outside changes whether the next call is skipped.
     */
    public Boolean lightStatusBar = null;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
        this.setLightStatusBar(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void setDisplayCutoutMode(Window window, int mode) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = mode;
        window.setAttributes(lp);
    }

    private void applyStatusBarStyle(boolean isLight, int color) {
        if (RomUtils.isFlyme()) {
            ImmersiveBarUtils.setLightMode(activity, isLight);
            ImmersiveBarUtils.setImmersive(activity.getWindow(), true);
        } else if (RomUtils.isMiui()) {
            com.tortetor.common.widget.statusbar.StatusBarHelper.setStatusBarLightMode(activity, isLight, color);
        } else if (RomUtils.isOppo()) {
            com.tortetor.common.widget.statusbar.StatusBarHelper.setTransparentStatusBar(activity);
            com.tortetor.common.widget.statusbar.StatusBarHelper.setLightModeCompat(activity, color, isLight);
        } else {
            com.tortetor.common.widget.statusbar.StatusBarHelper.setStatusBarColorCompat(activity, color, isLight);
        }
        if (Build.VERSION.SDK_INT >= 28) { //android9.0以上
            setDisplayCutoutMode(activity.getWindow(),
              WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
    }

    public void setLightStatusBar(boolean isLight) {
        if (this.lightStatusBar != null && isLight == this.lightStatusBar) {
            return;
        }
        this.lightStatusBar = isLight;
        // The color always comes from the status_bar_color resource; only the light flag changes
        // between calls.
        applyStatusBarStyle(isLight, activity.getResources().getColor(R.color.status_bar_color));
    }
}
