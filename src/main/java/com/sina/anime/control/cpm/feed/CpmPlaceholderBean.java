package com.sina.anime.control.cpm.feed;

import androidx.annotation.DrawableRes;

/**
 * Marks where the home list's CPM section goes. It is an ad row like any other, so
 * AdFeedCacheItemFactory fills it and CpmFeedFilter removes it for SVIP users.
 */
public class CpmPlaceholderBean extends AdFeedCacheBean {

    public CpmPlaceholderBean(@DrawableRes int bgResource, int paddingH, int paddingV) {
        super(bgResource, paddingH, paddingV);
    }
}
