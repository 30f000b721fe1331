// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
package com.ss.android.socialbase.appdownloader.c;

/** Told when the install guide is done. */
public interface m {
    void a();
}
