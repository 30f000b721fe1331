/*
 * Single no-argument callback for a dialog button press; the implementer defines the effect.
 */
package com.sina.anime.ui.listener;

public interface OnClickBoyDialog {
    void onClickButton();
}
