/*
 * Loads one ByteDance reward video into the cache and tracks when it finished caching. release
 * clears the SDK objects and the timestamp, which makes isExpired true and isReady false, so
 * AdCacheManager replaces or discards the item. A load error releases the item and removes its id
 * from the manager.
 */
package com.tortetor.ad.reward.cache;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.loader.ByteDanceAdLoader;

public class ByteDanceRewardCacheItem extends AdCacheItem {

    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    private long loadedAt;

    @Override
    public void release() {
        rewardVideoAd = null;
        adNative = null;
        loadedAt = 0;
    }

    @Override
    public boolean isExpired() {
        // 3000 * 1000 ms is fifty minutes after caching; before caching loadedAt is 0, so only a
        // released item counts as expired. E.g. for an ad cached at 1,000,000 ms, at 4,100,000 ms
        // the gap of 3,100,000 exceeds the limit.
        return adNative == null || loadedAt > 0 && (SystemClock.elapsedRealtime() - loadedAt) > 3000 * 1000;
    }

    @Override
    public boolean isReady() {
        // Needs both the ad object and a cache time within the same fifty-minute window.
        return rewardVideoAd != null && loadedAt > 0 && (SystemClock.elapsedRealtime() - loadedAt) <= 3000 * 1000;
    }

    @Override
    public void startLoad(Context context, String codeId) {
        super.startLoad(context, codeId);
        adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        AdSlot adSlot = ByteDanceAdLoader.buildSlot(codeId, null);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A released item has left the cache; its id may hold a replacement now.
                if (adNative == null) return;
                release();
                setStatus("错误：" + message);
                AdCacheManager.getInstance().remove(AdVendor.ByteDance.getCpmType(), codeId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                rewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                // The timestamp is set first; onDownloadFinished is skipped for an item that has
                // already been released.
                loadedAt = SystemClock.elapsedRealtime();
                if (adNative != null) {
                    onDownloadFinished(true);
                }
            }
        });
    }


    public Object getRewardVideo() {
        return rewardVideoAd;
    }


    @Override
    public String getAdName() {
        return "穿山甲";
    }
}
