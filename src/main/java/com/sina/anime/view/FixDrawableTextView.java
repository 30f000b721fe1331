/*
 * Declares an AppCompatTextView subclass whose three constructors only pass their arguments to the
 * superclass, adding no behaviour, so it renders exactly like AppCompatTextView.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FixDrawableTextView extends AppCompatTextView {
    public FixDrawableTextView(Context context) {
        super(context);
    }

    public FixDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
