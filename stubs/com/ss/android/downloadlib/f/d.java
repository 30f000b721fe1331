// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
// d: facts about one download by id. There are no downloads: sizes are 0 and types empty.
package com.ss.android.downloadlib.f;

import com.ss.android.socialbase.downloader.downloader.g;
import com.ss.android.socialbase.downloader.g.c;

public class d {

    /** Bytes downloaded so far. */
    public static long m(int downloadId) {
        c info = info(downloadId);
        return info == null ? 0 : info.l();
    }

    /** The install-guide type for each ROM family, from the download's own type. */
    public static String f(int downloadId) {
        return type(downloadId);
    }

    public static String g(int downloadId) {
        return type(downloadId);
    }

    public static String h(int downloadId) {
        return type(downloadId);
    }

    public static String i(int downloadId) {
        return type(downloadId);
    }

    private static String type(int downloadId) {
        c info = info(downloadId);
        return info == null ? "" : info.m();
    }

    private static c info(int downloadId) {
        return com.ss.android.downloadlib.a.j.a() == null ? null
                : g.a(com.ss.android.downloadlib.a.j.a()).h(downloadId);
    }
}
