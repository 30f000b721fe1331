/*
 * Draws one pill-shaped bar that marks the current page in a grid of rowCount rows by columnCount
 * columns, sliding it between cells as onPageScrolled reports a page index and a fractional
 * offset. setup must be called with positive counts first; until then onDraw draws nothing. Size,
 * color and bottom margin are fixed in init.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.anime.R;
import com.tortetor.common.utils.ScreenUtils;

/**
 * 指示控件
 */

public class IndicatorView extends View {
    private int rowCount;
    private int columnCount;

    private int indicatorWidth;
    private int indicatorHeight;
    private int color;

    private int marginBottom;

    private int positon = 0;
    private float positionOffset = 0;

    private Paint mPaint;
    private RectF mRectF;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        color = getResources().getColor(R.color.colorBase);
        indicatorHeight = ScreenUtils.dpToPxRounded(2);
        indicatorWidth = ScreenUtils.dpToPxRounded(12);
        marginBottom = ScreenUtils.dpToPxRounded(5);
    }

    private void initPaint(){
        // Created once, on first draw, with the color read in init.
        if (mPaint==null){
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(color);
        }
    }

    public void setup(int rowCount, int columnCount){
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rowCount<=0 || columnCount<=0)return;

        initPaint();
        // Horizontal padding shrinks the cells; vertical padding is ignored. E.g. width 300, no
        // padding, 3 columns and a 36 px bar give cells 100 wide and left 32; page 4 is row 1,
        // column 1, and offset 0.5 moves left to 32 + 50 + 100 = 182.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowCellHeight = 1.0f * getHeight() / rowCount;
        float columnCellWidth = 1.0f * width / columnCount;

        float left = (1.0f * columnCellWidth - indicatorWidth)/2.0f;

        int row = positon / columnCount;
        int column = positon % columnCount;

        // In the last column the slide also covers the padding, so the bar moves past the right
        // edge.
        if (column==(columnCount-1)){
            left += positionOffset * (columnCellWidth+getPaddingLeft()+getPaddingRight());
        }else{
            left += positionOffset * columnCellWidth;
        }
        left += column * columnCellWidth + getPaddingLeft();

        float bottom = (row + 1) * rowCellHeight - marginBottom;
        float top = bottom - indicatorHeight;

        float right = left + indicatorWidth;
        drawRoundRect(canvas, left, top, right, top+indicatorHeight, indicatorHeight, mPaint);

        // The part overhanging the right edge is redrawn at the left, one row lower; e.g. right
        // 318 in a 300-wide view draws a second bar from -18 to 18.
        if (right>getWidth()){
            float newRight = right - getWidth();
            float newLeft = newRight - indicatorWidth;
            drawRoundRect(canvas, newLeft, top+rowCellHeight, newRight, top+rowCellHeight+indicatorHeight, indicatorHeight, mPaint);
        }
    }

    /**
     * round is the bar height, so radii of round/2 give fully rounded ends. Before API 21 the same
     * shape is built from a rectangle and two ovals, reusing mRectF across draws.
     */
    private void drawRoundRect(Canvas canvas, float left, float top, float right, float bottom, float round, Paint paint){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, round/2, round/2, paint);
        } else {
            if (mRectF == null) {
                mRectF = new RectF();
            }
            mRectF.set(left + round / 2, top, right - round / 2, bottom);
            canvas.drawRect(mRectF, paint);
            mRectF.set(left, top, left + round, bottom);
            canvas.drawOval(mRectF, paint);
            mRectF.set(right - round, top, right, bottom);
            canvas.drawOval(mRectF, paint);
        }
    }

    /**
     * Stores the page and offset, then redraws the bar.
     */
    public void onPageScrolled(int position, float positionOffset) {
        this.positon = position;
        this.positionOffset = positionOffset;

        invalidate();
    }
}
