/*
 * Web view control callbacks: toggle visibility, go back, clear history, and ask whether going
 * back is possible.
 */
package com.sina.anime.ui.listener;

public interface WebviewListener {
    void visibilityX(boolean show);

    void goBack();

    void clearHistory();

    boolean chaeckCanGoBack();
}
