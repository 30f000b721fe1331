// Stand-in for MobSDK (com.mob), the base of ShareSDK: the service isn't rebuilt. It keeps the
// context and the user's privacy answer; cn.sharesdk's stand-in platforms never share or sign in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static Boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Records whether the user accepted the privacy policy and reports back to callback.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
