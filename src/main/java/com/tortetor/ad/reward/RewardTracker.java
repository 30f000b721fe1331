/*
 * Matches the service's reward answer with the moment the user closes the ad, which can come in
 * either order. requestReward asks the listener for the reward and stores the answer.
 * dispatchClose reports the close and then any answer already stored, while an answer arriving
 * after the close is reported at once.
 */
package com.tortetor.ad.reward;

import android.text.TextUtils;

import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.enumeration.AdStyle;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.loader.AdLoader;

public class RewardTracker {

    private boolean rewarded;
    private boolean closed;
    private long rewardAmount;
    private String rewardName;
    private AdError error;


    /**
     * Sets closed before calling out, so a reply arriving during or after the close is delivered
     * directly. A non-empty rewardName wins over the amount, and a stored error is sent only when
     * no reward arrived; e.g. onReward(50) before close gives onAdClose and then
     * onAdRewardVerify(adObject, 50).
     */
    public void dispatchClose(Object adObject, AdLoader loader, RewardAdListener listener) {
        closed = true;
        if (loader.getRewardListener(listener) != null) {
            loader.getRewardListener(listener).onAdClose(adObject);
            if (rewarded) {
                if (!TextUtils.isEmpty(rewardName)) {
                    loader.getRewardListener(listener).onAdRewardVerify(adObject, rewardName);
                }else {
                    loader.getRewardListener(listener).onAdRewardVerify(adObject, rewardAmount);
                }
            } else if (error != null) {
                loader.getRewardListener(listener).onAdError(adObject, error);
            }
        }
    }

    public void requestReward(Object adObject, AdLoader loader, RewardAdListener listener) {
        if (loader.getRewardListener(listener) != null) {
            loader.getRewardListener(listener).requestServiceReward(adObject, new RewardCallback() {
                @Override
                public void onError(AdErrorType errorType, int code, String message) {
                    // Stored even before close, so dispatchClose can still report it.
                    error = new AdError(loader.getVendor(), AdStyle.REWARD, errorType, code, message);
                    if (loader.getRewardListener(listener) != null) {
                        if (closed) {
                            loader.getRewardListener(listener).onAdError(adObject, error);
                        }
                    }
                }

                @Override
                public void onReward(long amount) {
                    rewardAmount = amount;
                    rewarded = true;
                    if (closed && loader.getRewardListener(listener) != null) {
                        loader.getRewardListener(listener).onAdRewardVerify(adObject, amount);
                    }
                }
            });
        }
    }
}
