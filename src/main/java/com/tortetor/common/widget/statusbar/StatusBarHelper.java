/*
 * Picks how to color the status bar and set icon shade by API level and ROM. setStatusBarLightMode
 * first tries a MIUI window flag through reflection; if that works it makes the bar transparent,
 * otherwise it colors it through setStatusBarColorCompat, which routes to the KitKat fake-view
 * helper or to LollipopStatusBarHelper. Below API 19 the entry points change nothing.
 */
package com.tortetor.common.widget.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortetor.common.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    static boolean setMiuiDarkMode(Activity activity, boolean isBackDark) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            // These classes and members exist only on MIUI; any missing one throws, and the false
            // result tells the caller to use the generic path.
            Class<?> layoutParams =
                    Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field =
                    layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField =
                    clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask); with the flag as mask only that bit changes, e.g.
            // false passes (0, flag) and clears it.
            extraFlagField.invoke(activity.getWindow(), isBackDark ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void setStatusBarLightMode(Activity activity, boolean isDarkBack, int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (setMiuiDarkMode(activity, isDarkBack)) {
                applyTransparentFlags(activity, true, isDarkBack);
            } else {
                setStatusBarColorCompat(activity, color, isDarkBack);
            }
        }
    }

    public static void setLightModeCompat(Activity activity, int bgColor, boolean isDarkBack) {
        KitKatStatusBarHelper.setDarkIcons(activity, isDarkBack);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // This replaces the whole visibility mask rather than adding to it, so flags set
            // earlier, such as the light-status-bar flag, are cleared.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // The bar color set on the next line only takes effect with this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // Before Lollipop the bar cannot be colored transparent, so it is made translucent
            // instead.
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(localLayoutParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColorCompat(Activity activity, int color, boolean light) {
        if (Build.VERSION.SDK_INT >= 21) {
            // On Huawei or Honor devices at API 21-22 the KitKat fake-view approach is used even
            // though the Lollipop path is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.isHuaweiOrHonor()) {
                KitKatStatusBarHelper.setStatusBarColorKitKat(activity, color);
            } else {
                LollipopStatusBarHelper.setStatusBarColor(activity, color, light);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarHelper.setStatusBarColorKitKat(activity, color);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTransparentFlags(Activity activity, boolean isMiUi, boolean isDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21+ goes to the Lollipop helper; API 19-20 falls back to the KitKat one.
            LollipopStatusBarHelper.setTranslucentStatus(activity, isMiUi, isDarkMode);
        } else if (Build.VERSION.SDK_INT >= 19) {
            KitKatStatusBarHelper.setTranslucentKitKat(activity);
        }
    }
}
