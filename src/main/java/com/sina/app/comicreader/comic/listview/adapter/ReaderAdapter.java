package com.sina.app.comicreader.comic.listview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.sina.app.comicreader.comic.listview.data.ItemData;
import com.sina.app.comicreader.comic.listview.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of ReaderListView. It holds the rows (pages, chapter footers, ...) of the chapters on
 * screen, grows at the top and the bottom as chapters are added, and binds rows through an
 * ItemHolder kept as the row view's tag. The list view reports page, visibility, tap, scroll
 * and reload events back through the abstract callbacks.
 */
public abstract class ReaderAdapter extends BaseAdapter {
    private final int mViewTypeCount;
    private final List<ItemData> mData = new ArrayList<>();
    private final List<ReaderDataSetObserver> mObservers = new ArrayList<>();

    /**
     * @param viewTypeCount number of row types whose views are recycled (types 0..count-1)
     */
    public ReaderAdapter(int viewTypeCount) {
        mViewTypeCount = viewTypeCount;
    }

    public abstract ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int position);

    public abstract void onBindViewHolder(@NonNull ItemHolder holder, int position);

    /** The row at the middle of the screen changed. */
    public abstract void onPageChanged(ItemData itemData);

    public abstract void onVisibleItemChanged(int firstPosition, int lastPosition);

    public abstract void onSingleTap();

    public abstract void onScrollStateChanged(int state);

    /** The list was pulled past its first row, whose chapter is chapterId. */
    public abstract void onReloadPreChapter(String chapterId);

    /** The list was pulled past its last row, whose chapter is chapterId. */
    public abstract void onReloadNextChapter(String chapterId);

    /**
     * Replaces the rows; the list shows them from position.
     */
    public void setData(List<ItemData> data, int position) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        for (ReaderDataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged(position);
        }
    }

    /** Puts rows before the first one; the rows on screen stay where they are. */
    public void addTopData(List<ItemData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(0, data);
        for (ReaderDataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onTopItemRangeChanged(data.size());
        }
    }

    /** Puts rows after the last one. */
    public void addBottomData(List<ItemData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(data);
        for (ReaderDataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onBottomItemRangeChanged(data.size());
        }
    }

    /** The row at position, or null outside the rows. */
    public ItemData getItemData(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public String getChapterId(int position) {
        ItemData itemData = getItemData(position);
        return itemData == null ? null : itemData.getChapterId();
    }

    public String getFirstChapterId() {
        return getChapterId(0);
    }

    public String getLastChapterId() {
        return getChapterId(mData.size() - 1);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ItemData itemData = getItemData(position);
        return itemData == null ? IGNORE_ITEM_VIEW_TYPE : itemData.getItemViewType();
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    /**
     * A recycled view comes with its holder as tag; a new one is made by onCreateViewHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent, position);
            holder.getItemView().setTag(holder);
        }
        holder.setItemType(getItemViewType(position));
        onBindViewHolder(holder, position);
        return holder.getItemView();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observer instanceof ReaderDataSetObserver) {
            if (!mObservers.contains(observer)) {
                mObservers.add((ReaderDataSetObserver) observer);
            }
        } else {
            super.registerDataSetObserver(observer);
        }
    }

    /**
     * An observer that was never registered is ignored (the list view may hand in a new one).
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer instanceof ReaderDataSetObserver) {
            mObservers.remove(observer);
        } else {
            super.unregisterDataSetObserver(observer);
        }
    }
}
