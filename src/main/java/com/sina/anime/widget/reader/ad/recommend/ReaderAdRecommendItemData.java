/*
 * Wraps a reader list item as a recommendation row that carries the RecommendBean to show. Chapter
 * id and section position come from the wrapped item, or are empty and 0 when it is null, and the
 * height is wrap-content.
 */
package com.sina.anime.widget.reader.ad.recommend;

import android.view.ViewGroup;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.app.comicreader.comic.listview.data.ItemData;

public class ReaderAdRecommendItemData extends ItemData {
    public ItemData mData;
    public RecommendBean recommendBean;

    public ReaderAdRecommendItemData(ItemData data, RecommendBean recommendBean) {
        super(4);
        mData = data;
        this.recommendBean = recommendBean;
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
