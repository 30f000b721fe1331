// Stand-in for SmartRefreshLayout 1.x RefreshInternal (com.scwang.smartrefresh:SmartRefreshLayout,
// not served; 2.x moved package): what a refresh layout asks of its header and footer views.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    /** The view the layout places above (header) or below (footer) the content. */
    @NonNull
    View getView();

    /** How the view moves while the content is dragged. */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** Theme colours of the layout, first the background, then the foreground. */
    void setPrimaryColors(int... colors);

    /** Called once the layout has measured the view: its height and the furthest drag. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** Called when the layout starts refreshing or loading after the drag is released. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when refreshing or loading ends; returns how long (ms) to keep the view shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /** Horizontal drag, when isSupportHorizontalDrag is true. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /** Every change of the layout's state. */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);
}
