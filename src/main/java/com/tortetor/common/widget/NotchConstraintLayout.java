/*
 * ConstraintLayout subclass whose only constructor is protected and passes a null context.
 */
package com.tortetor.common.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

public class NotchConstraintLayout  extends ConstraintLayout {
    protected NotchConstraintLayout() {
        super(null);
    }
}
