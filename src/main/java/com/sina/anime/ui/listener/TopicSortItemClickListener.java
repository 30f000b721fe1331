/*
 * Item click callback passing the selected index and its sort string.
 */
package com.sina.anime.ui.listener;

public interface TopicSortItemClickListener {
    void onItemClick(int index, String sort);
}
