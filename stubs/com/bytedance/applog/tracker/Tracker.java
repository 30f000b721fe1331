// Stand-in for ByteDance AppLog's auto-tracking hooks (com.bytedance.applog.tracker): the service
// isn't rebuilt. The hooks only count what they are shown while AppLog is started.
package com.bytedance.applog.tracker;

import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.bytedance.applog.AppLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * While AppLog is started, this only counts taps, clicks and page loads; unlike the real hooks, it
 * reports no event data.
 */
public class Tracker {
    private static final AtomicLong events = new AtomicLong();

    private static void track() {
        if (AppLog.isStarted()) {
            events.incrementAndGet();
        }
    }

    public static void dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            track();
        }
    }

    public static void onClick(View view) {
        track();
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        track();
    }

    public static void onMenuItemClick(MenuItem item) {
        track();
    }

    public static void onPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
        track();
    }

    public static void onPageFinished(WebViewClient client, WebView view, String url) {
        track();
    }
}
