// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
// Answers on the main thread, as the SDK does: feed and splash requests get "no fill"; a reward
// video request gets a video that plays through and earns its reward, so the app's own reward
// call to its server runs.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class LocalAdNative implements TTAdNative {
    /** The code the SDK gives when the network has no ad for the request. */
    static final int NO_FILL = 20001;
    static final String NO_FILL_MESSAGE = "no ad fill";

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        post(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        LocalRewardVideoAd ad = new LocalRewardVideoAd();
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }
}
