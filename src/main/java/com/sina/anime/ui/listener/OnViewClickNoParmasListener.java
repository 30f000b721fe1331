/*
 * Same click callback shape as OnViewClickListener, but without the string argument.
 */
package com.sina.anime.ui.listener;

public interface OnViewClickNoParmasListener {
    void onClickListenser();
}
