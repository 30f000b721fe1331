/*
 * Hides the top clipHeight pixels of this RelativeLayout by clipping both its own drawing and its
 * children's drawing to the band from clipHeight down to the bottom.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClipRelativeLayout extends RelativeLayout {

    private float clipHeight;

    public ClipRelativeLayout(Context context) {
        super(context);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // With clipHeight 40 and height 200, only rows 40 to 200 are drawn. A clipHeight of 0
        // shows everything.
        canvas.clipRect(0, clipHeight, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        // Restoring undoes the clip, so it does not carry over to drawing outside this view.
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The same clip is applied here so the background and the view's own content are hidden
        // alongside the children.
        canvas.clipRect(0, clipHeight, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setClipHeight(float clipHeight) {
        this.clipHeight = clipHeight;
        // invalidate is needed because the clip is only applied during the next draw.
        invalidate();
    }
}
