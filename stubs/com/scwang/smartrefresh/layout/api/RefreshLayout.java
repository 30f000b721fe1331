// Stand-in for SmartRefreshLayout 1.x RefreshLayout (not served): the refresh layout as its header
// and footer see it (they only pass it on in their callbacks).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
