// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
// j: the library's global holder: the app context and its reporting and install-guide services.
package com.ss.android.downloadlib.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ss.android.socialbase.appdownloader.c.m;
import com.ss.android.socialbase.downloader.e.a_2;

public class j {
    private static Context context;
    private static final Monitor MONITOR = new Monitor();
    private static final InstallGuide INSTALL_GUIDE = new InstallGuide();

    /** Set by the ad SDK's init. */
    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    /** Where the library reports its failures. */
    public static Monitor g() {
        return MONITOR;
    }

    /** The install-guide screen service. */
    public static InstallGuide r() {
        return INSTALL_GUIDE;
    }

    public static class Monitor {
        private a_2 last;

        /** Reports an error of the given kind (6: the install guide could not be shown). */
        public void a(String tag, a_2 error, int kind) {
            last = error;
            Log.w("DownloadMonitor", "kind " + kind + ": " + error.getMessage());
        }
    }

    /**
     * The SDK's install-guide dialog is not rebuilt: asked to show it, this closes the activity
     * and tells the listener the guide is done.
     */
    public static class InstallGuide {
        private Activity shown;

        public void a(Activity activity, int downloadId, String appName, Drawable icon, String downloadType, long downloadSize, m listener) {
            shown = activity;
            if (listener != null) {
                listener.a();
            }
            activity.finish();
        }

        /** Drops the activity the guide was shown over. */
        public void a() {
            shown = null;
        }
    }
}
