/*
 * Single no-argument callback, closeComic, with its effect left to the implementer.
 */
package com.sina.anime.ui.listener;

public interface OnJumpComicListener {
    public void closeComic();
}
