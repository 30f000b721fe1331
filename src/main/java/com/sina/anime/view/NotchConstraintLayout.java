/*
 * ConstraintLayout that sets its top padding to the title bar height reported by NotchUtils when
 * it is constructed. Left, right and bottom padding stay as they were.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortetor.common.utils.NotchUtils;

public class NotchConstraintLayout extends ConstraintLayout {
    public NotchConstraintLayout(Context context) {
        this(context, null);
    }

    public NotchConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int paddingTop = NotchUtils.getTitleBarHeight(context);
        // The super constructor has already applied XML padding, so this replaces any paddingTop
        // from the layout.
        setPadding(getPaddingLeft(),paddingTop,getPaddingRight(),getPaddingBottom());
    }
}
