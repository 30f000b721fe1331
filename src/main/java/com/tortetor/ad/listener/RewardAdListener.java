/*
 * Callbacks for a reward video; the reward is confirmed as a point amount or a message, and
 * requestServiceReward asks for the reward, answering through a RewardCallback.
 */
package com.tortetor.ad.listener;

import com.tortetor.ad.error.AdError;
import com.tortetor.ad.reward.RewardCallback;

public interface RewardAdListener {
    void onAdRewardVerify(Object adObject, long point);
    void onAdRewardVerify(Object adObject, String rewardMsg);
    void onAdClose(Object adObject);
    void onAdShow();
    void onAdClicked();
    void onAdError(Object adObject, AdError error);
    void requestServiceReward(Object adObject, RewardCallback callback);
}
