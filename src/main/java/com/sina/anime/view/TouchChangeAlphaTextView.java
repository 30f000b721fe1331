/*
 * Overrides drawableStateChanged, which runs on each change of the view's drawable state,
 * including press and release, so the view's alpha follows the pressed state with a settable
 * pressed value.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that fades to alphaRadius while pressed and returns to full opacity on release.
 */
public class TouchChangeAlphaTextView extends AppCompatTextView {

    /**
     * The default of 1 means pressing shows no change until setAlphaRadius is called. The value is
     * given straight to setAlpha, so 0 hides the text while pressed.
     */
    private float mAlphaRadius = 1f;

    public TouchChangeAlphaTextView(Context context) {
        super(context);
    }

    public TouchChangeAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchChangeAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlphaRadius(float alphaRadius) {
        mAlphaRadius = alphaRadius;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The alpha is set after super so it follows the state that was just applied.
        setAlpha(isPressed() ? mAlphaRadius : 1f);
    }
}
