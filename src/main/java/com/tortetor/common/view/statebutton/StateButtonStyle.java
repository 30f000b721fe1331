/*
 * Holds colors, stroke widths in dp, a text size in sp, an optional background resource and a
 * height for a StateButton, and copies them onto a button in setButtonStyle. Each normal-state
 * setter also writes the pressed value, so the press setters must be called after it or they are
 * overwritten. All setters except setHeight return this for chaining.
 */
package com.tortetor.common.view.statebutton;

import android.util.TypedValue;

import com.tortetor.common.utils.ScreenUtils;

import java.io.Serializable;

/**
 * @defFor Description  StateButton样式
 */
public class StateButtonStyle implements Serializable {

    public int bgColor = 0;
    public int bgPressColor = 0;
    public int textColor = 0;
    public int textPressColor = 0;
    public int strokeColor = 0;
    public int strokePressColor = 0;
    public float strokeWidthDP = 0f;
    public float strokePressWidthDP = 0f;
    public int textSize = 14;
    public int backgroundRes = 0;
    public int height = 0;

    public StateButtonStyle setBgColor(int color) {
        bgColor = color;
        // Pressed color follows the normal one, so by default a press shows no color change.
        bgPressColor = color;
        return this;
    }

    public StateButtonStyle setBgPressColor(int color) {
        bgPressColor = color;
        return this;
    }

    public StateButtonStyle setTextColor(int color) {
        textColor = color;
        textPressColor = color;
        return this;
    }

    public StateButtonStyle setTextPressColor(int color) {
        textPressColor = color;
        return this;
    }

    public StateButtonStyle setStrokeColor(int color) {
        strokeColor = color;
        strokePressColor = color;
        return this;
    }

    public StateButtonStyle setStrokePressColor(int color) {
        strokePressColor = color;
        return this;
    }

    public StateButtonStyle setStrokeWidthDP(float widthDP) {
        strokeWidthDP = widthDP;
        strokePressWidthDP = widthDP;
        return this;
    }

    public StateButtonStyle setStrokePressWidthDP(float pressWidthDP) {
        strokePressWidthDP = pressWidthDP;
        return this;
    }

    public StateButtonStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public StateButtonStyle setBackgroundRes(int bg) {
        backgroundRes = bg;
        return this;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setButtonStyle(StateButton button) {
        button.setNormalBackgroundColor(bgColor);
        button.setPressedBackgroundColor(bgPressColor);
        button.setNormalTextColor(textColor);
        button.setPressedTextColor(textPressColor);
        // Widths are kept in dp and turned into whole pixels only when the style is applied.
        button.setNormalStrokeWidth(ScreenUtils.dpToPxRounded(strokeWidthDP));
        button.setPressedStrokeWidth(ScreenUtils.dpToPxRounded(strokePressWidthDP));
        button.setNormalStrokeColor(strokeColor);
        button.setPressedStrokeColor(strokePressColor);
        // textSize is read as sp, so it scales with the user's font setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // A height of 0 or less keeps the height the layout already gave the button.
        if (height > 0) {
            button.getLayoutParams().height = height;
        }
        // 0 means no resource; otherwise this runs last and replaces whatever background the calls
        // above had set.
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
    }
}
