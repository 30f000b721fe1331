/*
 * Empty bodies for both OnDialogListener methods, so subclasses override only the one they need.
 */
package com.sina.anime.ui.listener;

public abstract class OnDialogListenerImpl implements OnDialogListener {
    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
