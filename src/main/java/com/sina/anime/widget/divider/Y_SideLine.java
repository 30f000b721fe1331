/*
 * Plain settings holder for one edge line of a divider: whether it is drawn, its colour, and its
 * width and start and end insets in dp. The fields are public, so they can change without going
 * through the setters.
 */
package com.sina.anime.widget.divider;

import androidx.annotation.ColorInt;

public class Y_SideLine {

    //线条宽度，dp
    public float widthDp;

    //padding起始偏移量，dp
    public float startPaddingDp;

    //padding终止偏移量，dp
    public float endPaddingDp;

    //线条颜色
    public int color;

    //是否含有
    public boolean isHave = false;

    /**
     * Arguments are positional and the three floats share a type, so swapping width and padding
     * still compiles.
     */
    public Y_SideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public float getStartPaddingDp() {
        return startPaddingDp;
    }

    public void setStartPaddingDp(float startPaddingDp) {
        this.startPaddingDp = startPaddingDp;
    }

    public float getEndPaddingDp() {
        return endPaddingDp;
    }

    public void setEndPaddingDp(float endPaddingDp) {
        this.endPaddingDp = endPaddingDp;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }
}
