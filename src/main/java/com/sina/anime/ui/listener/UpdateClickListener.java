/*
 * Two no-argument callbacks for the confirm and cancel buttons of a prompt.
 */
package com.sina.anime.ui.listener;

public interface UpdateClickListener {
    void onOkClick();

    void onCancelClick();
}
