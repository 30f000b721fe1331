/*
 * Binds one cached feed ad to a reader list row. setAdFeedItemData must supply the row before the
 * view attaches, because attaching triggers updateAd. updateAd takes an ad from AdFeedCache and
 * passes it to setData. The row's showed flag then keeps a re-attached view that still holds a
 * bean from fetching another ad.
 */
package com.sina.anime.widget.reader.ad.feed;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.utils.AppUtils;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.view.AdFeedView;

public class ReaderAdFeedView extends AdFeedView {

    ReaderAdFeedItemData mAdFeedItemData;

    public ReaderAdFeedView(Context context) {
        super(context);
    }

    public ReaderAdFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderAdFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReaderAdFeedItemData getAdFeedItemData() {
        return mAdFeedItemData;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAdFeedItemData(ReaderAdFeedItemData data) {
        mAdFeedItemData = data;
    }

    public void updateAd() {
        // Returns early when there is no row, or when the hosting activity is missing or
        // finishing.
        if (AppUtils.getActivity(getContext()) == null || mAdFeedItemData == null
                || AppUtils.getActivity(getContext()).isFinishing()) {
            return;
        }
        if (mAdFeedItemData.showed && getAdFeedBean() != null) {
            return;
        }
        AdItem ad = AdFeedCache.getInstance().getCachedAd(getContext());
        setData(ad);
        // A null ad is still passed to setData, but showed stays false, so the next attach tries
        // again.
        if (ad != null) {
            mAdFeedItemData.showed = true;
        }
    }
}
