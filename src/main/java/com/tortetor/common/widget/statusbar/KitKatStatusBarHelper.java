/*
 * Colors or clears the status bar on KitKat-style windows: the bar is made translucent and a plain
 * View of the bar's height, tagged "statusBarView", is placed at the top of the decor view to show
 * the color. Coloring removes any earlier tagged view before adding a new one, so repeated calls
 * leave a single view; going translucent removes it and undoes a top margin on the content child
 * tagged "marginAdded". The bar height comes from the system "status_bar_height" dimension.
 * setDarkIcons separately toggles the system UI flag that controls icon shade.
 */
package com.tortetor.common.widget.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatStatusBarHelper {

    private static View addStatusBarView(Activity activity, int color, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        FrameLayout.LayoutParams param;
        View view = new View(activity);
        // Full width, status-bar height, pinned to the top by gravity, so it covers exactly the
        // translucent bar area.
        param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        param.gravity = Gravity.TOP;
        view.setLayoutParams(param);
        view.setBackgroundColor(color);
        // removeStatusBarView finds the view by this exact string, so both must change together.
        view.setTag("statusBarView");
        decorView.addView(view);
        return view;
    }

    protected static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found; the height then stays 0 and the
        // added view is invisible.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    private static void removeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
        // findViewWithTag returns only the first match, which is enough because the view is always
        // removed before a new one is added.
        View fakeView = decorView.findViewWithTag("statusBarView");
        if (fakeView != null) {
            decorView.removeView(fakeView);
        }
    }

    private static void removeTopMargin(View contentView, int statusHeight) {
        if (contentView == null) {
            return;
        }
        // The tag is cleared after adjusting so a second call cannot subtract twice; e.g. a
        // topMargin of 75 with a 75px bar becomes 0 once and stays 0.
        if ("marginAdded".equals(contentView.getTag())) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentView.getLayoutParams();
            params.topMargin -= statusHeight;
            contentView.setLayoutParams(params);
            contentView.setTag(null);
        }
    }

    public static void setDarkIcons(Activity activity, boolean isBackDark) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // On API 23+ the light-status-bar flag makes the system draw dark icons, so a dark-icon
        // request sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isBackDark){
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0x10: light navigation bar flag
            if(isBackDark){
                vis |= 0x10;
            } else {
                vis &= ~0x10;
            }
        }
        // The mask read above is modified bit by bit and written back, so other visibility flags
        // are kept.
        decorView.setSystemUiVisibility(vis);
    }

    static void setStatusBarColorKitKat(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status lets the window draw under the bar, where the added view supplies the
        // color.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View mContentChild = mContentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        // Removing first keeps repeated color changes from stacking several views in the decor
        // view.
        removeStatusBarView(activity);
        addStatusBarView(activity, color, statusBarHeight);
        if (mContentChild != null) {
            // Stops the system from insetting the content child for the translucent bar.
            ViewCompat.setFitsSystemWindows(mContentChild, false);
        }
    }

    static void setTranslucentKitKat(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup)activity.findViewById(android.R.id.content);
        View mContentChild = mContentView.getChildAt(0);
        removeStatusBarView(activity);
        // The bar height is needed to take back exactly the margin that was added for it.
        removeTopMargin(mContentChild, getStatusBarHeight(activity));
        if (mContentChild != null) {
            ViewCompat.setFitsSystemWindows(mContentChild, false);
        }
    }
}
