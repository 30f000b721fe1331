/*
 * A FrameLayout that shows one view at a time: setView removes every current child and then adds
 * the given view, so the container ends up holding only the newest view.
 */
package com.tortetor.common.widget.xrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds exactly one child: each setView replaces the view shown before.
 */
public class CommonSimpleViewSwitcher extends FrameLayout {

    public CommonSimpleViewSwitcher(Context context) {
        super(context);
    }

    public CommonSimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSimpleViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View view) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // A view passed in without layout params gets the FrameLayout defaults.
        addView(view);
    }
}
