/*
 * Draws a row of page-indicator dots, plus one active dot at currentPosition, which onSwitched
 * updates. The attribute constructor reads colours, fill or stroke types, radius, spacing and
 * count. initColors then sets up the paints and shrinks stroked radii. onMeasure sizes the view
 * from radius, spacing and count. onDraw places every dot with the same fixed offsets, filling
 * each with its paint and then outlining it with a white stroke.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sina.anime.R;
import com.tortetor.common.utils.ScreenUtils;

/**
 * This class draws a simple indicator, with one circle per screen.
 */
public class CircleFlowIndicator extends View {

    /**
     * These values are compared with the ci_type and ci_animate_type attribute integers.
     */
    private static final int STYLE_STROKE = 0;

    private static final int STYLE_FILL = 1;



    /**
     * The attribute constructor replaces all three radii with the ci_radius dimension. The plain
     * constructor keeps these defaults.
     */
    private float mRadius = 5;
    private float mRadiusInactive = 4;
    private float mRadiusActive = 4;
    private float spacing = 4;
    private float left;

    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This white outline, 1dp wide, is drawn over every dot after its fill.
     */
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentPosition = 0;
    private int count = 2;

    public CircleFlowIndicator(Context context) {
        super(context);
        initColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white),
                STYLE_FILL, STYLE_FILL);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);


        int activeType = attributes.getInt(R.styleable.CircleFlowIndicator_ci_animate_type, STYLE_FILL);
        int activeColor = attributes.getColor(R.styleable.CircleFlowIndicator_ci_color_active, getResources()
                .getColor(R.color.white));

        int inactiveType = attributes.getInt(R.styleable.CircleFlowIndicator_ci_type, STYLE_FILL);
        int inactiveColor = attributes.getColor(R.styleable.CircleFlowIndicator_ci_color_inactive, getResources()
                .getColor(R.color.white));

        // Retrieve styles attributes

        mRadius = attributes.getDimension(R.styleable.CircleFlowIndicator_ci_radius, 5);
        // Both radii are copied from mRadius before initColors runs, so any stroke shrink applies
        // to the attribute radius.
        mRadiusActive = mRadius;
        mRadiusInactive = mRadius;

        spacing = attributes.getDimension(R.styleable.CircleFlowIndicator_ci_space, 10);
        count = attributes.getColor(R.styleable.CircleFlowIndicator_ci_num, 0);
        attributes.recycle();

        initColors(activeColor,inactiveColor, activeType, inactiveType);
        left = (ScreenUtils.getScreenWidth() - spacing) / 2;
    }

    private void initColors(int colorActive, int colorInactive, int typeActive, int typeInactive) {
        // An inactive dot is stroked for any type other than STYLE_FILL. Its radius shrinks by
        // half the stroke width, with a hairline width of 0 treated as 1 / density pixels, so the
        // stroke stays inside the original circle.
        if (typeInactive != STYLE_FILL) {
            mPaintInactive.setStyle(Paint.Style.STROKE);
            float strokeWidth = mPaintInactive.getStrokeWidth();
            if (strokeWidth == 0.0f) {
                strokeWidth = 1.0f / getResources().getDisplayMetrics().density;
            }
            mRadiusInactive -= strokeWidth / 2.0f;
        } else {
            mPaintInactive.setStyle(Paint.Style.FILL);
        }
        mPaintInactive.setColor(colorInactive);

        // The active dot uses the opposite test: it is filled for any type other than
        // STYLE_STROKE.
        if (typeActive != STYLE_STROKE) {
            mPaintActive.setStyle(Paint.Style.FILL);
        } else {
            mPaintActive.setStyle(Paint.Style.STROKE);
            float strokeWidth = mPaintInactive.getStrokeWidth();
            if (strokeWidth == 0.0f) {
                strokeWidth = 1.0f / getResources().getDisplayMetrics().density;
            }
            mRadiusActive -= strokeWidth / 2.0f;
        }
        mPaintActive.setColor(colorActive);

        mPaintStroke.setColor(getResources().getColor(R.color.white));
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(ScreenUtils.dpToPxGlobal(1));
        mPaintStroke.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingLeft = getPaddingLeft();
        // 阴影偏移
        float shadowOffset = 10;
        // Dot i is centred at x = paddingLeft + mRadius + i * spacing + 10 + 25, and y =
        // paddingTop + mRadius + 10. With no padding, radius 5 and spacing 10, dots sit at x 40,
        // 50, 60 and y 15.
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(paddingLeft + mRadius + iLoop * spacing + shadowOffset + 25, getPaddingTop() + mRadius + shadowOffset, mRadiusInactive, mPaintInactive);
            canvas.drawCircle(paddingLeft + mRadius + iLoop * spacing + shadowOffset + 25, getPaddingTop() + mRadius + shadowOffset, mRadiusInactive, mPaintStroke);
        }

        // Draw the active circle
        // offset = start x offset of active circle + (width between the starting points of inactive circle * number of iterations)
        // offset,paddingTop + mRadius: relate to left top point of active circle
        float offset = currentPosition * spacing;
        // The active dot uses the same formula with currentPosition in place of i, so it is drawn
        // over an inactive dot. A position outside 0..count-1 is not clamped, so the dot is drawn
        // off the row.
        canvas.drawCircle(paddingLeft + mRadius + offset + shadowOffset + 25, getPaddingTop() + mRadius + shadowOffset, mRadiusActive,
                mPaintActive);
        canvas.drawCircle(paddingLeft + mRadius + offset + shadowOffset + 25, getPaddingTop() + mRadius + shadowOffset, mRadiusActive,
                mPaintStroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, radius 5, spacing 10 and count 3 give width 15 + 30 + 21 = 66, and height
        // 10 + 1 + 20 = 31.
        int width = +(int) (mRadius * count+ spacing*count)+1+20;
        int height = (int) (2 * mRadius) + 1+20;

        setMeasuredDimension(width, height);

    }

    /**
     * Only the active dot's offset depends on this value, so a single invalidate is enough to move
     * it.
     */
    public void onSwitched(int position) {
        currentPosition = position;
        invalidate();
    }
}
