package com.sina.anime.ui.listener;

/**
 * Click on a list item: its adapter position and the data bound to it.
 */
public interface OnItemClickListener {
    void onItemClick(int position, Object data);
}
