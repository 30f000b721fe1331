package com.sina.app.comicreader.comic.listview.adapter;

import android.database.DataSetObserver;

/**
 * Observer of a ReaderAdapter. Besides the plain DataSetObserver calls it hears where the data
 * changed: items put before the first one, items put after the last one, or a new data set to
 * be shown from a position. The hooks do nothing here; the list view overrides them.
 */
public class ReaderDataSetObserver extends DataSetObserver {

    /** count items were put before the first item (negative: removed from the top). */
    public void onTopItemRangeChanged(int count) {
    }

    /** count items were put after the last item. */
    public void onBottomItemRangeChanged(int count) {
    }

    /** The data was replaced and should be shown from position. */
    public void onChanged(int position) {
        onChanged();
    }
}
