// Stand-in for SmartRefreshLayout 1.x SpinnerStyle (not served): how a header or footer moves
// while the content is dragged.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The view moves along with the content. */
    Translate
}
