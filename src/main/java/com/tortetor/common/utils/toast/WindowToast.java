/*
 * Shows toast-style messages one at a time by adding a toast's view directly to an activity's
 * WindowManager. makeText appends an entry to a static queue. showNext pops the head onto the
 * current activity's window when nothing is showing and schedules dismiss. dismiss removes the
 * view, clears the static isShowing flag and calls showNext, so the queue drains in order. All
 * entries share one Handler, so dismiss runs on the thread whose Looper backed the first
 * construction.
 */
package com.tortetor.common.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.R;
import com.tortetor.common.device.ActivityStack;

import java.util.LinkedList;

/**
 * 使用 Activity 的 WindowManager 按队列依次展示 Toast
 */
public class WindowToast {
    private static LinkedList<WindowToast> queue = new LinkedList<>();
    /**
     * True from a successful addView until dismiss; while it is true, showNext leaves the queue
     * untouched.
     */
    public static boolean isShowing = false;
    private Toast toast;
    private WindowManager.LayoutParams layoutParams;
    private View view;
    private Long duration = 2000L;
    private static Handler handler;

    private WindowToast(Context context, CharSequence text, int duration0) {
        // Created lazily with the no-argument constructor, so it binds to the Looper of the thread
        // that builds the first entry, and that thread needs a Looper.
        if (handler == null) {
            handler = new Handler();
        }
        // Only the two Toast constants are mapped: LENGTH_SHORT gives 2000 ms, LENGTH_LONG gives
        // 3500 ms, and any other value keeps the 2000 ms default.
        if (duration0 == Toast.LENGTH_SHORT) {
            duration = 2000L;
        } else if (duration0 == Toast.LENGTH_LONG) {
            duration = 3500L;
        }
        // The system Toast is never shown; it is built just to borrow its standard styled view.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        view = toast.getView();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = com.tortetor.common.R.style.WindowToastAnimation;
        // The window neither takes focus nor receives touches, so the activity underneath keeps
        // all input.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With BOTTOM gravity, y lifts the view 200 pixels above the bottom edge.
        layoutParams.y = 200;
    }

    public static WindowToast makeText(Context context, CharSequence text, int duration) {
        WindowToast windowToast = new WindowToast(context, text, duration);
        queue.addLast(windowToast);
        return windowToast;
    }

    public static void showNext() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // A finishing top activity is passed over for the one below it.
        if (activity != null && activity.isFinishing()) {
            activity = ActivityStack.getInstance().getPreviousActivity();
        }
        if (!isShowing && activity != null && queue.size() > 0) {
            try {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                final WindowToast windowToast = queue.pop();
                windowToast.view.setId(R.id.window_toast_view);
                wm.addView(windowToast.view, windowToast.layoutParams);
                // isShowing is set only after addView succeeds; if addView throws, the popped
                // entry is lost and the flag stays false, so a later showNext moves on.
                handler.postDelayed(windowToast::dismiss, windowToast.duration);
                isShowing = true;
            } catch (Exception ignored) {

            }
        }
    }

    public void dismiss() {
        try {
            Activity activity = AppUtils.getActivity(view.getContext());
            if (activity != null && !activity.isFinishing()) {
                ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            }
        } catch (Throwable ignored) {

        }
        // These steps run even when removal fails or is skipped, so one entry never stalls the
        // queue.
        isShowing = false;
        toast = null;
        view = null;
        showNext();
    }
}
