/*
 * Wraps a reader list item as a reward-ad row holding the ad id to load and the banner image url.
 * Chapter id and section position come from the wrapped item, or are empty and 0 when it is null,
 * and the height is wrap-content.
 */
package com.sina.anime.widget.reader.ad.reward;

import android.view.ViewGroup;

import com.sina.app.comicreader.comic.listview.data.ItemData;

public class ReaderAdRewardItemData extends ItemData {
    public ItemData mData;
    public String adId;
    public String imgUrl;

    public ReaderAdRewardItemData(ItemData data, String adId, String imgUrl) {
        super(3);
        mData = data;
        this.adId = adId;
        this.imgUrl = imgUrl;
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
