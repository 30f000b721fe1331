/*
 * Fill colours go straight into three GradientDrawables, and stroke settings are kept in fields
 * and pushed into the same drawables. Because the StateListDrawable from createBackground holds
 * those objects, it shows each change without being rebuilt. Text colour works the other way:
 * updateTextColor builds a new ColorStateList after every change. createBackground,
 * updateTextColor and applyRadius are hooks for subclasses, and the first two can run from this
 * constructor before a subclass's fields are set.
 */
package com.tortetor.common.view.statebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button whose background colour, stroke and text colour follow its state: normal, pressed and
 * unable (disabled). The background is built from one GradientDrawable per state; a caller that
 * sets its own background replaces it. With round set the corners are half the height.
 */
public class StateButton extends AppCompatButton {

    protected int mNormalTextColor;
    protected int mPressedTextColor;
    protected int mUnableTextColor;

    /**
     * With width 0 no outline shows, whatever colour is set, until a width is given.
     */
    protected int mNormalStrokeColor = Color.TRANSPARENT;
    protected int mPressedStrokeColor = Color.TRANSPARENT;
    protected int mUnableStrokeColor = Color.TRANSPARENT;
    protected int mNormalStrokeWidth = 0;
    protected int mPressedStrokeWidth = 0;
    protected int mUnableStrokeWidth = 0;

    /**
     * The StateListDrawable holds these same objects, so setters that change them take effect
     * without rebuilding it.
     */
    protected final GradientDrawable mNormalBackground = new GradientDrawable();
    protected final GradientDrawable mPressedBackground = new GradientDrawable();
    protected final GradientDrawable mUnableBackground = new GradientDrawable();

    /**
     * The last setRadius value, which setRound(false) returns to.
     */
    private float mRadius = 0;
    private boolean mRound;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text colours start from the theme's colour until set.
        mNormalTextColor = getCurrentTextColor();
        mPressedTextColor = mNormalTextColor;
        mUnableTextColor = mNormalTextColor;
        mNormalBackground.setColor(Color.TRANSPARENT);
        mPressedBackground.setColor(Color.TRANSPARENT);
        mUnableBackground.setColor(Color.TRANSPARENT);
        // A background given in the layout stays until a state colour is set in code.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(createBackground());
        }
        // At this point all three entries hold the theme colour read above.
        updateTextColor();
    }

    private void useStateBackground() {
        // Swaps in the state drawable only over a non-state background, such as one from the
        // layout; any StateListDrawable passes, including one a caller set.
        if (!(getBackground() instanceof StateListDrawable)) {
            setBackground(createBackground());
        }
    }

    /**
     * States are matched in order, so pressed wins over unable, and both over normal.
     */
    protected StateListDrawable createBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed needs enabled too, so a pressed disabled button falls through to the unable
        // entry.
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, mPressedBackground);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, mUnableBackground);
        drawable.addState(new int[]{}, mNormalBackground);
        return drawable;
    }

    protected void updateTextColor() {
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        // Colours line up with the state rows by index; the empty row matches everything left.
        setTextColor(new ColorStateList(states, new int[]{mPressedTextColor, mUnableTextColor, mNormalTextColor}));
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
        updateTextColor();
    }

    public void setPressedTextColor(int color) {
        mPressedTextColor = color;
        updateTextColor();
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        mNormalTextColor = normal;
        mPressedTextColor = pressed;
        mUnableTextColor = unable;
        updateTextColor();
    }

    public int getNormalTextColor() {
        return mNormalTextColor;
    }

    public void setNormalBackgroundColor(int color) {
        // Colour setters first switch to the state background, so a layout background is replaced
        // here.
        useStateBackground();
        mNormalBackground.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        useStateBackground();
        mPressedBackground.setColor(color);
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        useStateBackground();
        mNormalBackground.setColor(normal);
        mPressedBackground.setColor(pressed);
        mUnableBackground.setColor(unable);
    }

    public void setNormalStrokeColor(int color) {
        mNormalStrokeColor = color;
        // Stroke setters do not switch backgrounds, so over a layout background they show only
        // after a colour setter; setStroke takes width and colour together, hence the stored
        // width.
        mNormalBackground.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
    }

    public void setPressedStrokeColor(int color) {
        mPressedStrokeColor = color;
        mPressedBackground.setStroke(mPressedStrokeWidth, mPressedStrokeColor);
    }

    public int getNormalStrokeColor() {
        return mNormalStrokeColor;
    }

    public void setNormalStrokeWidth(int width) {
        mNormalStrokeWidth = width;
        mNormalBackground.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
    }

    public void setPressedStrokeWidth(int width) {
        mPressedStrokeWidth = width;
        mPressedBackground.setStroke(mPressedStrokeWidth, mPressedStrokeColor);
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        mNormalStrokeColor = normal;
        mPressedStrokeColor = pressed;
        mUnableStrokeColor = unable;
        // Updates all three drawables at once, including unable, which has no single setter.
        applyStrokes();
    }

    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        mNormalStrokeWidth = normal;
        mPressedStrokeWidth = pressed;
        mUnableStrokeWidth = unable;
        applyStrokes();
    }

    protected void applyStrokes() {
        mNormalBackground.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
        mPressedBackground.setStroke(mPressedStrokeWidth, mPressedStrokeColor);
        mUnableBackground.setStroke(mUnableStrokeWidth, mUnableStrokeColor);
    }

    /**
     * Round corners take half the view height as radius, recomputed on every size change.
     */
    public void setRound(boolean round) {
        mRound = round;
        // Before layout the height is 0, giving radius 0 until onSizeChanged applies h / 2, e.g.
        // 48 for a 96 px button.
        applyRadius(round ? getHeight() / 2f : mRadius);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // Applied even while round; the next size change puts the half-height radius back.
        applyRadius(radius);
    }

    /**
     * Subclasses with extra state drawables override this to round them too.
     */
    protected void applyRadius(float radius) {
        mNormalBackground.setCornerRadius(radius);
        mPressedBackground.setCornerRadius(radius);
        mUnableBackground.setCornerRadius(radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRound) {
            applyRadius(h / 2f);
        }
    }
}
