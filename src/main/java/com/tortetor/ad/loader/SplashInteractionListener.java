/*
 * Passes splash ad interactions on to the InteractionAdListener captured by the
 * SplashLoadListener. A click becomes onAdClick, and both a skip and the countdown ending become
 * onAdClose. Each call goes through the loader's identity check, so nothing is sent once a newer
 * load has replaced that listener; onAdShow forwards nothing.
 */
package com.tortetor.ad.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener loadListener;

    SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (loadListener.loader.getInteractionListener(loadListener.listener) != null) {
            loadListener.loader.getInteractionListener(loadListener.listener).onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        if (loadListener.loader.getInteractionListener(loadListener.listener) != null) {
            loadListener.loader.getInteractionListener(loadListener.listener).onAdClose();
        }
    }

    @Override
    public void onAdTimeOver() {
        if (loadListener.loader.getInteractionListener(loadListener.listener) != null) {
            loadListener.loader.getInteractionListener(loadListener.listener).onAdClose();
        }
    }
}
