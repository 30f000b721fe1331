/*
 * Relative layout whose height becomes its width times a positive height ratio, taken from the
 * AspectratioView attribute at index 0 or set through setHeightRatio. With no positive height
 * ratio it measures normally.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sina.anime.R;

public class DynamicHeightLinearLayout extends RelativeLayout {

    private double mHeightRatio;
    private double mWigthRatio;

    public DynamicHeightLinearLayout(Context context) {
        super(context);
    }

    public DynamicHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectratioView);
        mHeightRatio = a.getFloat(0, 0);
        mWigthRatio = a.getFloat(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0) {
            // set the height
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mHeightRatio);
            // The height spec takes the width spec's mode, so an EXACTLY width forces an exact
            // height and an AT_MOST width caps it; for example, width 600 with ratio 0.5 gives
            // 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

}
