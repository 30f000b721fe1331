/*
 * Reports each drawable passed through setImageDrawable to a single listener, after the image view
 * has applied it, so observers can react when a new image arrives.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ComicDetailBlurImageView extends AppCompatImageView {
    private ImageSettedListener mListener;

    public ComicDetailBlurImageView(Context context) {
        super(context);
    }

    public ComicDetailBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComicDetailBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // super runs first, so the listener is called once the drawable is already set. A null
        // drawable is forwarded too.
        super.setImageDrawable(drawable);
        if (mListener != null) {
            mListener.onSetImageDrawable(drawable);
        }
    }

    public void setListener(ImageSettedListener mListener) {
        // Only one listener is kept. A later call replaces it, and null stops notifications.
        this.mListener = mListener;
    }

    public interface ImageSettedListener {
        void onSetImageDrawable(@Nullable Drawable drawable);
    }
}
