/*
 * Single no-argument callback fired on an image click, carrying no image data.
 */
package com.sina.anime.ui.listener;

public interface ImageClickListener {
    public void onImageClicked();
}
