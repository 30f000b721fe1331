/*
 * Left and right button callbacks, each passing the button's text and url.
 */
package com.sina.anime.ui.listener;

public interface SvipSquareBottomButtonListener {
    public void onLeftClick(String text, String url);
    public void onRightClick(String text, String url);
}
