// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
package com.ss.android.socialbase.downloader.g;

/**
 * One download: file name, folder, bytes done and type.
 */
public class c {
    private final String name;
    private final String savePath;
    private final long curBytes;
    private final String type;

    public c(String name, String savePath, long curBytes, String type) {
        this.name = name;
        this.savePath = savePath;
        this.curBytes = curBytes;
        this.type = type;
    }

    public String h() {
        return name;
    }

    public String k() {
        return savePath;
    }

    public long l() {
        return curBytes;
    }

    public String m() {
        return type;
    }
}
