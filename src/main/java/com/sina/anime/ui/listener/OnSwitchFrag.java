/*
 * Single callback passing an int position to switch to; the implementer decides how.
 */
package com.sina.anime.ui.listener;

public interface OnSwitchFrag {
    void onSwitch(int position);
}
