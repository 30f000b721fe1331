/*
 * Base for list row data: each item fixes its view type at construction, and subclasses supply
 * chapter id, height for a given width, and section position.
 */
package com.sina.app.comicreader.comic.listview.data;

import java.io.Serializable;

public abstract class ItemData implements Serializable {
    private int mItemViewType;

    public ItemData(int itemViewType) {
        mItemViewType = itemViewType;
    }

    public abstract String getChapterId();

    public abstract int getHeight(int width);

    public abstract int getSectionBeanPosition();

    public int getItemViewType() {
        return mItemViewType;
    }
}
