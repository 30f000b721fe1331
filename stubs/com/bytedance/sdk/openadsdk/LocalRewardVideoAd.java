// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
// A reward video with nothing to play: showing it runs the callbacks of a video watched to the
// end (show, complete, reward verified, close), each posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

class LocalRewardVideoAd implements TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    @Override
    public void setShowDownLoadBar(boolean show) {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * A video is shown once; later calls do nothing.
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (shown || l == null) {
            return;
        }
        shown = true;
        LocalAdNative.post(l::onAdShow);
        LocalAdNative.post(l::onVideoComplete);
        LocalAdNative.post(() -> l.onRewardVerify(true, 1, "", 0, ""));
        LocalAdNative.post(l::onAdClose);
    }
}
