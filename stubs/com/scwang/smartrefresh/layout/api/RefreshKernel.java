// Stand-in for SmartRefreshLayout 1.x RefreshKernel (not served): the layout's handle given to its
// header and footer in onInitialized.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    /** The refresh layout that owns the header or footer. */
    @NonNull
    RefreshLayout getRefreshLayout();
}
