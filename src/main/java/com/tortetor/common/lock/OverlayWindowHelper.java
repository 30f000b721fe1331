/*
 * Static helpers that place a full-screen view directly in a WindowManager, remove it again, and
 * in night mode switch a dialog's window type. The window types are public mutable fields, so
 * callers can change them before the helpers use them. Both add and remove swallow every failure,
 * so callers cannot tell from the call whether the view was shown or removed.
 */
package com.tortetor.common.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.SharedPrefs;

/**
 * 全局遮罩弹框辅助类
 */
public class OverlayWindowHelper {

    public static int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;

    public static int dialogWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

    /**
     * 添加全局 View
     */
    public static void addOverlayView(WindowManager windowManager, View overlayView) {
        try {
            // The view covers the whole window. It cannot take focus or touches, so input passes
            // through to what lies below. It is translucent and draws behind the system bars.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                            | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    PixelFormat.TRANSLUCENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P on, this lets the overlay extend into a display cutout on the
                // short edges.
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The content is laid out under the status and navigation bars without inset padding,
            // and insets are then dispatched again so the new flags take effect.
            overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ViewCompat.setFitsSystemWindows(overlayView, false);
            ViewCompat.requestApplyInsets(overlayView);
            windowManager.addView(overlayView, layoutParams);
        } catch (Throwable e) {
        }
    }

    /**
     * 移除 View
     */
    public static void removeOverlayView(WindowManager windowManager, View overlayView) {
        try {
            if (overlayView != null) {
                // Removal happens synchronously. A null view is ignored, and an error such as
                // removing a view that is not attached is swallowed.
                windowManager.removeViewImmediate(overlayView);
            }
        } catch (Throwable e) {
        }
    }

    public static void applyNightWindowType(Context context, Dialog dialog){
        Activity mContext = AppUtils.getActivity(context);
        // Nothing changes when the context does not resolve to an activity, when the activity is
        // finishing, or when its decor view has no window token yet.
        if (mContext == null || mContext.isFinishing() || mContext.getWindow().getDecorView().getWindowToken() == null) {
            return;
        }
        // The night flag is read from shared preferences under the key "isnight". Outside night
        // mode, the dialog keeps its current window type.
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        if (isNight) {
            dialog.getWindow().setType(dialogWindowType);
        }
    }
}
