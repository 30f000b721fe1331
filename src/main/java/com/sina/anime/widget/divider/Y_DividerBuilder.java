/*
 * Each setter wraps its arguments in a new Y_SideLine and returns the builder, so calls can be
 * chained. create() then fills any edge still unset with a shared line whose isHave is false.
 */
package com.sina.anime.widget.divider;

import androidx.annotation.ColorInt;

/**
 * Collects the edge lines of one item's divider; an edge that is never set has no line.
 * Widths and paddings are in dp.
 */
public class Y_DividerBuilder {

    /**
     * These stay null until their setter is called, and create() reads null as no line.
     */
    private Y_SideLine leftSideLine;
    private Y_SideLine topSideLine;
    private Y_SideLine rightSideLine;
    private Y_SideLine bottomSideLine;

    /**
     * Calling a setter again for the same edge replaces the earlier line. Passing isHave false
     * keeps the values but marks the edge as having no line.
     */
    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.leftSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.rightSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * Each call to create builds a new Y_Divider from the lines set so far, so one builder can
     * produce several dividers.
     */
    public Y_Divider create() {
        // One instance is shared by every edge left unset. Its colour and sizes have no visible
        // effect, because isHave false makes the width count as 0 in Y_DividerItemDecoration.
        Y_SideLine none = new Y_SideLine(false, 0xff666666, 0, 0, 0);
        return new Y_Divider(leftSideLine != null ? leftSideLine : none,
                topSideLine != null ? topSideLine : none,
                rightSideLine != null ? rightSideLine : none,
                bottomSideLine != null ? bottomSideLine : none);
    }
}
