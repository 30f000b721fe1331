package lib.sdk.startup;

import android.app.Application;

import com.tortetor.common.utils.LogUtil;

/**
 * Start-up of the app's own common layer. It needs no privacy consent, so it runs on every
 * launch, before the third-party SDKs.
 */
public class SdkStartup {

    public static void init(Application application) {
        // Debug logging follows the manifest's debuggable flag.
        LogUtil.initDebugFlag(application);
    }
}
