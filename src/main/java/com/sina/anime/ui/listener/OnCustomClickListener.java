/*
 * Single no-argument click callback; implementers supply the action to perform.
 */
package com.sina.anime.ui.listener;

public interface OnCustomClickListener {
    void onClick();
}
