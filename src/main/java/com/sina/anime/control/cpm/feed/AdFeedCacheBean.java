package com.sina.anime.control.cpm.feed;

import androidx.annotation.DrawableRes;

import com.tortetor.common.utils.ScreenUtils;

/**
 * A feed-ad row in a list. AdFeedCacheItemFactory fills it with an ad from AdFeedCache. The
 * paddings are given in dp and kept in px; they are added to the fixed ad padding.
 */
public class AdFeedCacheBean {
    /**
     * Set once the row has been given an ad, so later binds keep it.
     */
    public boolean showed;
    @DrawableRes
    public int bgResource;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public AdFeedCacheBean(@DrawableRes int bgResource, int paddingH, int paddingV) {
        this(bgResource, paddingH, paddingV, paddingH, paddingV);
    }

    public AdFeedCacheBean(@DrawableRes int bgResource, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.bgResource = bgResource;
        this.paddingLeft = ScreenUtils.dpToPxRounded(paddingLeft);
        this.paddingTop = ScreenUtils.dpToPxRounded(paddingTop);
        this.paddingRight = ScreenUtils.dpToPxRounded(paddingRight);
        this.paddingBottom = ScreenUtils.dpToPxRounded(paddingBottom);
    }
}
