/*
 * Two callbacks keyed by a comic id string: one for clicking a comic, one for deleting it.
 */
package com.sina.anime.ui.listener;

public interface OnFocusComicsManagerListener {
    public void onComicClick(String comicId);

    public void onComicDelete(String comicId);
}
