/*
 * For each item, getItemOffsets asks the subclass's getDivider for the item's adapter position and
 * reserves each edge's width in pixels around the item. onDraw asks again for every child on
 * screen and fills coloured rectangles inside that reserved space. The paint and the screen
 * density are the only shared state. A null divider means no space and no lines for that item.
 */
package com.sina.anime.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses pick a divider for each adapter position through getDivider. Each edge line that an
 * item has takes its width as an offset on that side and is painted in its colour there, shortened
 * by its start and end paddings.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single fill paint is reused for every rectangle, with its colour set just before each
     * draw.
     */
    private final Paint mPaint;
    private final float mDensity;

    public Y_DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** 根据Item信息得到对应的分割线配置 */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        // Rounds to the nearest pixel. For example 0.5dp at density 3 gives 1.5 + 0.5 = 2px.
        return (int) (dp * mDensity + 0.5f);
    }

    private int width(Y_SideLine line) {
        // An absent line or one with isHave false counts as width 0. Such an edge then gets
        // neither an offset nor a drawn line.
        return line != null && line.isHave() ? px(line.getWidthDp()) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return NO_POSITION (-1) for an item being removed, and that
        // value is passed to getDivider as it is.
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        // The rect is always reset, because RecyclerView reuses it between calls.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // For example a 1dp bottom line at density 2 reserves 2px below the item, and the other
        // sides stay 0.
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the margins and the current translation, so the lines move with
            // items that are animating or sliding.
            int left = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            Y_SideLine line = divider.leftSideLine;
            if (width(line) > 0) {
                // The left line fills the reserved strip just outside the item's left edge. Its
                // length is shortened by the start padding at the top and the end padding at the
                // bottom.
                draw(c, line, left - width(line), top + px(line.getStartPaddingDp()), left, bottom - px(line.getEndPaddingDp()));
            }
            line = divider.topSideLine;
            if (width(line) > 0) {
                // The top line spans the item's width above it, shortened by the start padding on
                // the left and the end padding on the right.
                draw(c, line, left + px(line.getStartPaddingDp()), top - width(line), right - px(line.getEndPaddingDp()), top);
            }
            line = divider.rightSideLine;
            if (width(line) > 0) {
                // The right line mirrors the left one, filling the strip just outside the item's
                // right edge.
                draw(c, line, right, top + px(line.getStartPaddingDp()), right + width(line), bottom - px(line.getEndPaddingDp()));
            }
            line = divider.bottomSideLine;
            if (width(line) > 0) {
                // The bottom line fills the strip under the item. For example, with a 300px-wide
                // item and start and end paddings of 16px at density 1, it runs from left + 16 to
                // right - 16.
                draw(c, line, left + px(line.getStartPaddingDp()), bottom, right - px(line.getEndPaddingDp()), bottom + width(line));
            }
        }
    }

    private void draw(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        // A fully transparent colour only keeps the gap.
        if (Color.alpha(line.getColor()) == 0 || right <= left || bottom <= top) {
            // Paddings larger than the item leave an empty or inverted rectangle. For example, an
            // item 100px tall with a 60px start and a 50px end padding gives bottom < top, and
            // then nothing is drawn.
            return;
        }
        // The colour is set for each rectangle because edges and items can each use different
        // colours.
        mPaint.setColor(line.getColor());
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
