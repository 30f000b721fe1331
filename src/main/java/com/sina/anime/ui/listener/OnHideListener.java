/*
 * Paired hide and show callbacks; OnRecyclerViewScrollListener calls them once scrolling passes
 * its distance threshold.
 */
package com.sina.anime.ui.listener;

public interface OnHideListener {

    void onHide();
    void onShow();
}
