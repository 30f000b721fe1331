// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
package com.ss.android.socialbase.appdownloader;

public class d_2 {

    /**
     * Flags for reading a downloaded APK's package info: the label and icon come from its
     * applicationInfo, which needs no extra flag.
     */
    public static int a() {
        return 0;
    }
}
