/*
 * Pairs a row view with an item view type; setItemType lets the stored type change while the view
 * stays the same.
 */
package com.sina.app.comicreader.comic.listview.holder;

import android.view.View;

public class ItemHolder{

    private View mItemView;
    private int mItemType;

    public ItemHolder(View itemView,int type) {
        mItemView=itemView;
        mItemType=type;
    }

    public View getItemView() {
        return mItemView;
    }

    public int getItemViewType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType=itemType;
    }
}
