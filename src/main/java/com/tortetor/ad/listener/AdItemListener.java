package com.tortetor.ad.listener;

import com.tortetor.ad.feed.AdItem;

/**
 * Lifecycle hooks for each feed item. AdItem.destroy fires onDestroy.
 */
public interface AdItemListener {
    void onShow(AdItem ad);

    void onDestroy(AdItem ad);

    void onResume(AdItem ad);

    void onPause(AdItem ad);

    void onRender(AdItem ad);
}
