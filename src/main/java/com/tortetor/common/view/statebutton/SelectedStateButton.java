/*
 * Adds a selected entry to both state lists by overriding the hooks StateButton calls,
 * createBackground and updateTextColor, and places it before the catch-all normal entry. The
 * selected drawable belongs to this class and may first be made inside the parent constructor, so
 * its creation is null-guarded in both places. applyRadius keeps its corners in step with the
 * other three.
 */
package com.tortetor.common.view.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.tortetor.common.utils.ScreenUtils;

/**
 * StateButton with a fourth, selected state. Pressed and unable still win over selected, so a
 * caller can copy the selected or normal colours into the pressed state. Defaults follow the
 * reader's chapter buttons: pink when selected, grey otherwise, both with a 1 dp stroke.
 */
public class SelectedStateButton extends StateButton {

    private int mSelectedTextColor;
    private int mSelectedStrokeColor;
    /**
     * No initializer on purpose: one would run after the super constructor and replace the
     * drawable createBackground already put into the background.
     */
    private GradientDrawable mSelectedBackground;

    public SelectedStateButton(Context context) {
        this(context, null);
    }

    public SelectedStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SelectedStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedTextColor = 0xffff4d78;
        // The same pink as the selected text, at alpha 0x99.
        mSelectedStrokeColor = 0x99ff4d78;
        mNormalTextColor = 0xff999999;
        mPressedTextColor = mNormalTextColor;
        mUnableTextColor = mNormalTextColor;
        int stroke = ScreenUtils.dpToPx(context, 1);
        mNormalStrokeWidth = stroke;
        mPressedStrokeWidth = stroke;
        mUnableStrokeWidth = stroke;
        mNormalStrokeColor = 0x33000000;
        mPressedStrokeColor = mNormalStrokeColor;
        mUnableStrokeColor = mNormalStrokeColor;
        // Still null when the layout gave a background, since the parent then skips
        // createBackground.
        if (mSelectedBackground == null) {
            mSelectedBackground = new GradientDrawable();
        }
        mSelectedBackground.setStroke(stroke, mSelectedStrokeColor);
        // The stroke fields were assigned directly, so they reach the three parent drawables only
        // through this call.
        applyStrokes();
        // Rebuilds the text colours, because the call made from the parent constructor ran with
        // the selected colour still 0 and the theme colour for the rest.
        updateTextColor();
    }

    @Override
    protected StateListDrawable createBackground() {
        // Called from the super constructor, before this class's fields are initialised.
        if (mSelectedBackground == null) {
            mSelectedBackground = new GradientDrawable();
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mPressedBackground);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, mUnableBackground);
        // Selected sits after pressed and unable, so a pressed or disabled selected button shows
        // those states instead.
        drawable.addState(new int[]{android.R.attr.state_selected}, mSelectedBackground);
        drawable.addState(new int[]{}, mNormalBackground);
        return drawable;
    }

    @Override
    protected void updateTextColor() {
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_selected},
                {}
        };
        setTextColor(new ColorStateList(states,
                new int[]{mPressedTextColor, mUnableTextColor, mSelectedTextColor, mNormalTextColor}));
    }

    @Override
    protected void applyRadius(float radius) {
        super.applyRadius(radius);
        mSelectedBackground.setCornerRadius(radius);
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    public int getSelectedStrokeColor() {
        return mSelectedStrokeColor;
    }
}
