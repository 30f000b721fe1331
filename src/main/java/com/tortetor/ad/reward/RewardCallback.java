/*
 * Result of a service reward request: an error, or the points granted.
 */
package com.tortetor.ad.reward;

import com.tortetor.ad.enumeration.AdErrorType;

public interface RewardCallback {
    void onError(AdErrorType errorType, int code, String message);
    void onReward(long point);
}
