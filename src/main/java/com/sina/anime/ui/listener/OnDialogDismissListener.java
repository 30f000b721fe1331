/*
 * Single no-argument callback, dismiss, whose effect is left to the implementer.
 */
package com.sina.anime.ui.listener;

public interface OnDialogDismissListener {
    void dismiss();
}
