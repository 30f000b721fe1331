// Stand-in for SmartRefreshLayout 1.x RefreshState (not served): the states of a refresh layout
// that its headers and footers react to.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Idle, nothing dragged. */
    None,
    /** The header is being pulled down, not yet far enough to refresh. */
    PullDownToRefresh,
    /** The footer is pulled far enough that releasing loads more. */
    ReleaseToLoad,
    /** The header was released far enough and is moving to its refresh position. */
    RefreshReleased,
    /** The footer was released far enough and is moving to its load position. */
    LoadReleased,
    Refreshing,
    Loading,
    /** Refreshing ended; the header is about to close. */
    RefreshFinish,
    /** Loading ended; the footer is about to close. */
    LoadFinish
}
