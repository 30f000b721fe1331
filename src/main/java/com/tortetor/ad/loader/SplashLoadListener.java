/*
 * Receives the result of one splash request from TTAdNative and relays it to the listener stored
 * on the loader, but only while that listener is still current. Errors and timeouts become
 * AD_REQUEST errors. A loaded ad hands its splash view to onViewPrepared and then gets a
 * SplashInteractionListener for later clicks, skips and time-overs.
 */
package com.tortetor.ad.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.enumeration.AdStyle;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.InteractionAdListener;

class SplashLoadListener implements TTAdNative.SplashAdListener {

    final ByteDanceAdLoader loader;
    final InteractionAdListener listener;

    SplashLoadListener(ByteDanceAdLoader loader, InteractionAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (loader.getInteractionListener(listener) != null) {
            loader.getInteractionListener(listener).onAdError(new AdError(AdVendor.ByteDance, AdStyle.SPLASH, AdErrorType.AD_REQUEST, code, message));
        }
    }

    @Override
    public void onTimeout() {
        if (loader.getInteractionListener(listener) != null) {
            // A timeout carries the fixed code 4 and a fixed message rather than an SDK-supplied
            // code.
            loader.getInteractionListener(listener).onAdError(new AdError(AdVendor.ByteDance, AdStyle.SPLASH, AdErrorType.AD_REQUEST, 4, "请求超时"));
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd tSplashAd) {
        // A null ad, or one without a splash view, is reported with the fixed code 5 and returns
        // before any interaction listener is attached.
        if (tSplashAd == null || tSplashAd.getSplashView() == null) {
            if (loader.getInteractionListener(listener) != null) {
                loader.getInteractionListener(listener).onAdError(new AdError(AdVendor.ByteDance, AdStyle.SPLASH, AdErrorType.AD_REQUEST, 5, "没有广告数据"));
            }
            return;
        } else {
            if (loader.getInteractionListener(listener) != null) {
                loader.getInteractionListener(listener).onViewPrepared(tSplashAd.getSplashView());
            }
        }

        // Attached only after onViewPrepared; passing this lets the interaction listener reach the
        // same loader and listener.
        tSplashAd.setSplashInteractionListener(new SplashInteractionListener(this));
    }
}
