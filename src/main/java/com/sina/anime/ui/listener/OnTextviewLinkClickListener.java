/*
 * Callback receiving the url string of a clicked text link.
 */
package com.sina.anime.ui.listener;

public interface OnTextviewLinkClickListener {
    void onLinkClicked(String url);
}
