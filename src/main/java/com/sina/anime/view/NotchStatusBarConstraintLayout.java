/*
 * ConstraintLayout that sets its top padding to the status bar height from
 * NotchUtils.getStatusBarHeightCompat when it is constructed. The other three sides keep their
 * padding.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortetor.common.utils.NotchUtils;

public class NotchStatusBarConstraintLayout extends ConstraintLayout {
    public NotchStatusBarConstraintLayout(Context context) {
        this(context, null);
    }

    public NotchStatusBarConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotchStatusBarConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int paddingTop = NotchUtils.getStatusBarHeightCompat(context);
        // Runs after XML attributes are applied, so a paddingTop from the layout file is
        // overwritten.
        setPadding(getPaddingLeft(),paddingTop,getPaddingRight(),getPaddingBottom());
    }
}
