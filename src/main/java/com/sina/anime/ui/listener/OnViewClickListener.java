/*
 * Click callback that passes a single log string to the implementer.
 */
package com.sina.anime.ui.listener;

public interface OnViewClickListener {
    void onClickListenser(String log);
}
