// Stand-in for the Pangle download library (com.ss.android.*), under the shrunk names the
// committed InstallGuideActivity uses. Nothing is ever downloaded here.
// g: which ROM family the device runs, by manufacturer; each has its own install guide.
package com.ss.android.socialbase.downloader.m;

import android.os.Build;

public class g {

    private static boolean maker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean a() {
        return maker("vivo");
    }

    public static boolean b() {
        return maker("Xiaomi", "Redmi");
    }

    public static boolean c() {
        return maker("OPPO", "realme", "OnePlus");
    }

    public static boolean d() {
        return maker("HUAWEI", "HONOR");
    }
}
