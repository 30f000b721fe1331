/*
 * Callback receiving a chapter id and chapter index when an item's cancel is clicked.
 */
package com.sina.anime.ui.listener;

public interface OnAutoPurchaseItemCancelClickListener {
    public void onItemCancle(String chapterId, int chapterIndex);
}
