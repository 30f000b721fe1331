/*
 * Adapts AdFeedListener with empty defaults so callers override only the events they need.
 * onViewPrepared must be supplied, and closing an ad destroys it unless a subclass overrides
 * onAdClose.
 */
package com.sina.anime.control.cpm.feed;

import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.listener.AdFeedListener;

import java.util.List;

public abstract class AdFeedListenerIml implements AdFeedListener {
    public abstract void onViewPrepared(List<AdItem> data);

    public void notifyDataSetChanged() {

    }

    public void onAdError(AdItem ad, AdError error) {

    }

    public void onAdExpose(AdItem ad) {

    }

    public void onAdClicked(AdItem ad) {

    }

    /**
     * 点击关闭广告的回调, 由于已经有默认实现，所以不需要再实现此方法。
     * 当然，灵活点你也可以自己去再次实现删除广告的逻辑
     */
    public void onAdClose(AdItem ad) {
        ad.destroy();
    }
}
