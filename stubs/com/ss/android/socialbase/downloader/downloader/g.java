// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
// g: the download manager. It knows the downloads started through it; none are started here.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.c;

public class g {
    private static g instance;
    private final SparseArray<c> downloads = new SparseArray<>();

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** The download with this id, or null. */
    public synchronized c h(int downloadId) {
        return downloads.get(downloadId);
    }
}
