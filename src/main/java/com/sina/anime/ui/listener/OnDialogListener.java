/*
 * Two no-argument callbacks for a dialog's dismissal and cancellation; OnDialogListenerImpl gives
 * empty defaults.
 */
package com.sina.anime.ui.listener;

public interface OnDialogListener {

    void onDismiss();
    void onCancel();
}
