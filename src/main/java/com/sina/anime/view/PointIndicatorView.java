/*
 * Draws a row of evenly spaced dots, with the dot at the current position painted in the active
 * color over the inactive ones. init reads colors and sizes from styled attributes, onMeasure
 * sizes the view to fit mIndicatorsCount dots unless the size is exact, and onDraw paints them.
 * Callers set the count and position through setCurrentPage; before that the count is zero and
 * only the active dot at index zero is drawn.
 */
package com.sina.anime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.sina.anime.R;

/**
 * 显示点状指示器
 */
public class PointIndicatorView extends View {
    /**
     * Kept for resolving color resource ids in the two color setters.
     */
    private Context mContext;
    /**
     * 选中状态的指示器
     */
    private Paint mActiveIndicatorPaint;

    /**
     * 未选中状态的指示器
     */
    private Paint mInactiveIndicatorPaint;

    /**
     * 当前选中的index
     */
    private int mPosition;

    /**
     * 显示指示符号的个数
     */
    private int mIndicatorsCount;

    /**
     * 指示器的宽度
     */
    private int mDiameter;

    private int mSpace;

    /**
     * Distance between the left edges of neighbouring dots, that is, diameter plus gap.
     */
    private int mSize;

    public PointIndicatorView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PointIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public PointIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        Resources res = getResources();
        // Attributes are read by index, from 0 to 3: active color, inactive color, diameter and
        // gap.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PointIndicatorView, defStyle, 0);
        int activeIndicatorColor = a.getColor(0, 0xffffdea2);
        int inactiveIndicatorColor = a.getColor(1, 0xffdcdcdc);
        // Default sizes are 8dp and 7dp, rounded to the nearest pixel; at density 2 this gives
        // 16px and 14px.
        int diameter = a.getDimensionPixelSize(2,
                (int) (res.getDisplayMetrics().density * 8 + 0.5f));
        int space = a.getDimensionPixelSize(3,
                (int) (res.getDisplayMetrics().density * 7 + 0.5f));
        a.recycle();

        /**
         * 初始化画笔
         */
        mActiveIndicatorPaint = new Paint();
        mActiveIndicatorPaint.setColor(activeIndicatorColor);
        mActiveIndicatorPaint.setAntiAlias(true);
        mInactiveIndicatorPaint = new Paint();
        mInactiveIndicatorPaint.setColor(inactiveIndicatorColor);
        mInactiveIndicatorPaint.setAntiAlias(true);

        mDiameter = diameter;
        mSize = diameter + space;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);//图形位置发生改变后，此方法会被调用
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 测量控件尺寸，并进行自适应
     *
     * @param measureSpec
     * @return
     */
    @SuppressLint("WrongConstant")
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact spec is returned unchanged.
        if (specMode == MeasureSpec.EXACTLY) {
        } else {
            // Count dots at mSize pitch, minus the trailing gap, plus 2px; for 3 dots of 8px with
            // a 7px gap, mSize is 15, so 45 - 7 + 2 = 40. Padding is not added here.
            int width = (mIndicatorsCount * mSize) - (mSize - mDiameter) + 2;
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(width, specSize);
            } else {
                specSize = width; // 如果没有指定大小，就设置为默认大小
            }
        }
        return specSize;
    }

    /**
     * 测量高度
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
        } else {
            // One dot tall plus top and bottom padding; under AT_MOST the result is capped at the
            // spec size.
            int height = mDiameter + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(height, specSize);
            } else {
                specSize = height; // 如果没有指定大小，就设置为默认大小
            }
        }
        return specSize;
    }

    /**
     * 设置选中状态颜色
     * @param colorId
     */
    public void setActiveIndicatorColor(@ColorRes int colorId) {
        mActiveIndicatorPaint.setColor(ContextCompat.getColor(mContext, colorId));
        invalidate();
    }

    /**
     * 设置未选中状态颜色
     * @param colorId
     */
    public void setInactiveIndicatorColor(@ColorRes int colorId) {
        mInactiveIndicatorPaint.setColor(ContextCompat.getColor(mContext, colorId));
        invalidate();
    }

    /**
     * 设置选择器
     * @param count 选择器数量
     * @param position 所处位置
     */
    public void setCurrentPage(int count, int position) {
        mPosition = position;
        mIndicatorsCount = count;
        // When count differs from position, the view is laid out again so the width can follow a
        // new count; otherwise it is only redrawn.
        if(count != position) {
            requestLayout();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mIndicatorsCount; i++) {
            // The radius uses integer division, so an odd diameter loses half a pixel; with an 8px
            // diameter and mSize 15, the centers fall at x = 4, 19, 34.
            canvas.drawCircle(mSize * i + mDiameter / 2, mDiameter / 2, mDiameter / 2, mInactiveIndicatorPaint);
        }
        // Drawn last so that the active dot covers the inactive dot at mPosition.
        canvas.drawCircle(mSize * mPosition + mDiameter / 2, mDiameter / 2, mDiameter / 2, mActiveIndicatorPaint);
    }
}
