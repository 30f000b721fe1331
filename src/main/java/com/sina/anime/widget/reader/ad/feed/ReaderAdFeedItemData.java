/*
 * Wraps a reader list item as a feed-ad row that reports the wrapped item's chapter id and section
 * position (empty and 0 when it is null) and wraps its content height.
 */
package com.sina.anime.widget.reader.ad.feed;

import android.view.ViewGroup;

import com.sina.app.comicreader.comic.listview.data.ItemData;

public class ReaderAdFeedItemData extends ItemData {
    private ItemData mData;
    /**
     * Set by ReaderAdFeedView once an ad has been bound to this row.
     */
    public boolean showed;

    public ReaderAdFeedItemData(ItemData data) {
        super(2);
        mData = data;
    }

    @Override
    public String getChapterId() {
        return mData == null ? "" : mData.getChapterId();
    }

    @Override
    public int getSectionBeanPosition() {
        return mData == null ? 0 : mData.getSectionBeanPosition();
    }

    @Override
    public int getHeight(int orientation) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
