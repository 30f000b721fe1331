/*
 * Single callback, clickSelect, receiving an int index chosen by the caller.
 */
package com.sina.anime.ui.listener;

public interface OnSortSelectListener {
    public void clickSelect(int index);
}
