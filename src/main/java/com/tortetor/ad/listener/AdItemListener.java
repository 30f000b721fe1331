package com.tortetor.ad.listener;

import com.tortetor.ad.feed.AdItem;

/**
 * Lifecycle hooks for each feed item. AdFeedView fires onPrepare when it adds the item's view,
 * onRender when it binds the item, onResume/onPause when attached/detached; AdItem.destroy fires
 * onDestroy. The hooks a vendor has no use for default to nothing.
 */
public interface AdItemListener {
    void onShow(AdItem ad);

    void onDestroy(AdItem ad);

    default void onResume(AdItem ad) {
    }

    default void onPause(AdItem ad) {
    }

    void onRender(AdItem ad);

    default void onPrepare(AdItem ad) {
    }

    default void onRelease(AdItem ad) {
    }
}
