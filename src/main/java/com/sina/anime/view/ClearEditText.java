/*
 * Keeps a clear icon in the end slot in step with focus and text. The constructor picks the icon.
 * Focus and text callbacks re-run updateClearIcon to show or hide it. onTouchEvent empties the
 * field when an up event lands on it. mClearDrawable is the single icon instance moved in and out
 * of the end compound slot, so a non-null end slot is the flag that onTouchEvent reads.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear button at its end. The button shows only while the field has focus and
 * text; tapping it empties the field. The layout's end drawable is used as the button when it has
 * one, otherwise a grey round cross is drawn.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the end slot of the relative drawables (start, top, end, bottom), so an end
        // drawable from the layout becomes the clear icon.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            // 18dp in pixels, e.g. density 3 gives 54, so the drawn cross gets 54px square bounds.
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            mClearDrawable = new ClearDrawable();
            mClearDrawable.setBounds(0, 0, size, size);
        } else if (mClearDrawable.getBounds().isEmpty()) {
            // Empty bounds get the intrinsic size, so the icon draws and its width in onTouchEvent
            // is not zero.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // Run once now so that an end drawable from the layout is hidden until the field has focus
        // and text.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Also reached from the super constructor, before the drawable exists.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The other three slots are passed back as they were, so a start, top or bottom drawable
        // set in the layout stays.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only while the icon is shown; a null end slot means it is hidden, and the touch goes to
        // normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // The touch area is the icon plus the end padding.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // Left to right, e.g. width 300, right padding 20 and icon 54 give 226, so an up event
            // at x 226 or more clears the field.
            int iconStart = rtl ? getPaddingLeft() + mClearDrawable.getBounds().width()
                    : getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            boolean touched = rtl ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (touched) {
                // setText leads to onTextChanged, which hides the icon again; returning true keeps
                // this up event from EditText's own handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey filled circle with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Half the smaller side, so the circle fits bounds that are not square. The cross arms
            // reach 0.4 r from the centre with stroke width r / 5.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xffcccccc);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(r / 5f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the circle stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
