/*
 * Contract for scrollable views that report their vertical offset, accept a parent for touch
 * interception and take scroll callbacks.
 */
package com.sina.anime.view;

import android.view.ViewGroup;

import com.sina.anime.widget.scroll.ObservableScrollView;

public interface Scrollable {
    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    void setScrollViewCallbacks(ObservableScrollView.ObservableScrollViewCallbacks listener);
}
