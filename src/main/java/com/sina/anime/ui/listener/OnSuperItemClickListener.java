/*
 * Generic item click callback: an int type tag plus untyped data the implementer must cast.
 */
package com.sina.anime.ui.listener;

public interface OnSuperItemClickListener {
    void onItemClicked(int type, Object data);
}
