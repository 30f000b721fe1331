/*
 * Callbacks a feed ad load reports to its caller: clicks and exposures per item, the prepared item
 * list on success, and errors.
 */
package com.tortetor.ad.listener;

import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;

import java.util.List;

public interface AdFeedListener {
    /**
     * 广告点击
     */
    void onAdClicked(AdItem adItem);

    /**
     * 广告曝光
     */
    void onAdExpose(AdItem adItem);

    /**
     * 广告加载成功
     */
    void onViewPrepared(List<AdItem> adItems);

    void onAdError(AdItem adItem, AdError error);
}
