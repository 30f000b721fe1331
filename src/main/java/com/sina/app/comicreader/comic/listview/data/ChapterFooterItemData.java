/*
 * Wraps a Section as a footer row item that reuses the section's chapter id and position, falling
 * back to an empty id and position 0 when no section is set, and asks for wrap-content height.
 */
package com.sina.app.comicreader.comic.listview.data;

import android.view.ViewGroup;

import com.sina.app.comicreader.comic.messages.Section;

public class ChapterFooterItemData extends ItemData {
    private Section mData;

    public ChapterFooterItemData(Section data) {
        super(1);
        mData = data;
    }

    @Override
    public String getChapterId() {
        return mData == null ? "" : mData.getChapterId();
    }

    /**
     * The return type compiles only because Section is an ItemData, so the wrapped section itself
     * is handed out.
     */
    public  ItemData getData() {
        return mData;
    }

    @Override
    public int getHeight(int width) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getSectionBeanPosition() {
        return mData == null ? 0 : mData.getSectionBeanPosition();
    }

    public void setData(Section data) {
        mData = data;
    }
}
