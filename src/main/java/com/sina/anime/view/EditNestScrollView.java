/*
 * Nested scroll view whose requestChildRectangleOnScreen never calls the base implementation, so
 * it does not scroll itself to reveal a child's requested rectangle, such as a focused edit field.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.sina.anime.widget.topic.MentionEditText;

public class EditNestScrollView extends NestedScrollView {
    public EditNestScrollView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // Reports true for a MentionEditText child and false for any other child; neither case
        // scrolls.
        if (child instanceof MentionEditText) {
            return true;
        }
        return false;
    }

    public EditNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
