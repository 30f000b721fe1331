// Stand-in for LoadedApkHuaWei (com.llew.huawei.verifier), a workaround for the limit on
// registered receivers in Huawei's LoadedApk. The hook into that framework class isn't rebuilt:
// it reports whether this device is one that would need it and changes nothing.
package com.llew.huawei.verifier;

import android.app.Application;
import android.os.Build;

public class LoadedApkHuaWei {

    /**
     * True when running on a Huawei device, where the real library would install its hook.
     */
    public static boolean hookHuaWeiVerifier(Application application) {
        return application != null && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
