/*
 * Shows a short or long toast from any caller and chooses how it reaches the screen. Each show
 * method first asks areNotificationsEnabled2 whether the app may post notifications. If it may, a
 * plain system Toast is shown on the application context held by AppHolder. Otherwise the text
 * goes to WindowToast, which queues it and draws it into the top activity's window. Only when no
 * activity is on the stack does it fall back to the system Toast, and with no application either
 * the message is dropped.
 */
package com.tortetor.common.utils.toast;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.device.ActivityStack;
import com.tortetor.common.utils.AppHolder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastHelper {

    /**
     * 检查通知权限是否有开启
     */
    public static boolean areNotificationsEnabled2(Context context) {
        // The check depends on API level: Android 7.0 and up asks NotificationManager directly,
        // 4.4 to 6.x checks the app-op through reflection, and anything older counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection;
                // checkOpNoThrow reports the mode as an int rather than throwing when the op is
                // denied.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored; the result is the
                // numeric op code passed on to checkOpNoThrow.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; MODE_IGNORED or MODE_ERRORED give false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException
                    | RuntimeException | ClassNotFoundException e) {
                // Any reflection failure counts as enabled, so callers use the system Toast rather
                // than the window path.
                return true;
            }
        }

        return true;
    }

    public static void showLongResource(@StringRes int stringId) {
        // Unlike showLong there is no empty check: the resolved resource string is shown as it is.
        String message = AppUtils.getString(stringId);
        // Both conditions must hold; a null application skips straight to the activity path.
        if (AppHolder.getApplication() != null && areNotificationsEnabled2(AppHolder.getApplication())) {
            Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                // makeText only enqueues; showNext displays the entry at once if nothing is
                // showing, otherwise it waits until the current window toast is dismissed.
                WindowToast.makeText(activity, message, Toast.LENGTH_LONG);
                WindowToast.showNext();
            } else {
                // Reached when notifications are off and no activity is on top: the system Toast
                // is still tried, unless there is no application at all.
                if (AppHolder.getApplication() == null) {
                    return;
                }
                Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void showLong(@NonNull CharSequence message) {
        // Null or empty text returns before any work, so nothing is queued or shown.
        if (TextUtils.isEmpty(message)) return;
        if (AppHolder.getApplication() != null && areNotificationsEnabled2(AppHolder.getApplication())) {
            Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                WindowToast.makeText(activity, message, Toast.LENGTH_LONG);
                WindowToast.showNext();
            } else {
                if (AppHolder.getApplication() == null) {
                    return;
                }
                Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same routing as showLongResource, but with LENGTH_SHORT, which WindowToast maps to 2000 ms
     * instead of 3500 ms.
     */
    public static void showShortResource(@StringRes int stringId) {
        String message = AppUtils.getString(stringId);
        if (AppHolder.getApplication() != null && areNotificationsEnabled2(AppHolder.getApplication())) {
            Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
        } else {
            AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                WindowToast.makeText(activity, message, Toast.LENGTH_SHORT);
                WindowToast.showNext();
            } else {
                if (AppHolder.getApplication() == null) {
                    return;
                }
                Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void showShort(CharSequence message) {
        // The parameter is not marked NonNull here, but TextUtils.isEmpty also returns true for
        // null, so null is ignored the same way.
        if (TextUtils.isEmpty(message)) return;
        if (AppHolder.getApplication() != null && areNotificationsEnabled2(AppHolder.getApplication())) {
            Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
        } else {
            AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                WindowToast.makeText(activity, message, Toast.LENGTH_SHORT);
                WindowToast.showNext();
            } else {
                if (AppHolder.getApplication() == null) {
                    return;
                }
                Toast.makeText(AppHolder.getApplication(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
