// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
package com.ss.android.downloadlib.guide.install;

/**
 * Counts the install guides shown, so a guide is not offered again and again.
 */
public class c {
    private static int shown;

    public static void b() {
        shown++;
    }

    public static int a() {
        return shown;
    }
}
