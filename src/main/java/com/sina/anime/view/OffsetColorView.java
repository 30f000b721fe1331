/*
 * Fills the view white from a vertical offset down to the bottom, leaving the part above the
 * offset unpainted. setOffset stores the offset and redraws, so moving the offset changes how much
 * is covered.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OffsetColorView extends View {
    private int offset;
    private Paint mPaint;

    public OffsetColorView(Context context) {
        super(context);
        init();
    }
    public OffsetColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OffsetColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once the offset reaches the view's height, no white area is left, so nothing is drawn.
        if (offset >= getHeight()) {
            return;
        }
        canvas.drawRect(0, offset, getRight(), getBottom(), mPaint);
    }

    /**
     * Any int is accepted; a value at or above the height hides the white area.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }
}
