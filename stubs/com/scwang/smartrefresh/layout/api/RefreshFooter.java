// Stand-in for SmartRefreshLayout 1.x RefreshFooter (not served): the pull-up load-more footer view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" look; returns whether the footer handles that state. */
    boolean setNoMoreData(boolean noMoreData);
}
