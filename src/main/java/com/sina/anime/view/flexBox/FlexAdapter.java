/*
 * Holds a data list and an item cap, and subclasses turn each list element into a child view
 * through getItemView for FlexLayoutView.
 */
package com.sina.anime.view.flexBox;

import android.view.View;

import java.util.List;

public abstract class FlexAdapter<T> {

    private List<T> dataList;
    /**
     * Zero or negative means no cap, so the layout builds a view for every element.
     */
    private int maxItemCount;

    public List<T> getDataList() {
        return dataList;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    public void setDataList(List<T> dataList,int maxItemCount){
        this.dataList = dataList;
        setMaxItemCount(maxItemCount);
    }

    public abstract View getItemView(int index, T data);

}
