/*
 * Single no-argument callback; implementers supply the click action to run.
 */
package com.sina.anime.ui.listener;

public interface DelClickListener {
    void onClick();
}
