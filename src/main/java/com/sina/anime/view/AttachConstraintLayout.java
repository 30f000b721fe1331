/*
 * Lets one listener hear when this ConstraintLayout is attached to or detached from a window. The
 * two window callbacks forward to OnViewChangeListener after the superclass has run.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 监听 attach 变化
 */
public class AttachConstraintLayout extends ConstraintLayout {

    /**
     * Only one listener is held. setOnViewChangeListener replaces it, and null turns forwarding
     * off.
     */
    OnViewChangeListener onViewChangeListener;

    public AttachConstraintLayout(Context context) {
        this(context, null);
    }

    public AttachConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first, so the listener sees a view that is already attached.
        super.onAttachedToWindow();
        if (onViewChangeListener != null) {
            onViewChangeListener.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // super runs first, so onDetach is reported after the view has left the window.
        super.onDetachedFromWindow();
        if (onViewChangeListener != null) {
            onViewChangeListener.onDetach();
        }
    }

    public interface OnViewChangeListener {
        void onAttach();

        void onDetach();
    }

    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener;
    }
}
