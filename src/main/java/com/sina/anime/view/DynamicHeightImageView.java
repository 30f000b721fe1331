/*
 * Image view that sizes itself from two ratios read from the AspectratioView attributes, with
 * index 0 as the height ratio and index 1 as the width ratio. When both are 1 the view is square.
 * Otherwise a positive height ratio derives the height from the given width, and failing that a
 * positive width ratio derives the width from the given height. With neither ratio set, normal
 * measuring applies, and setHeightRatio changes the height ratio at runtime.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.anime.R;

/**
 * 可以自适应高度的ImageView
 */
public class DynamicHeightImageView extends AppCompatImageView {

    private double mHeightRatio;
    private double mWigthRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectratioView);
        mHeightRatio = a.getFloat(0, 0);
        mWigthRatio = a.getFloat(1, 0);
        a.recycle();
    }

    public double getHeightRatio() {
        return mHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the height based on the aspect ratio
        if (mHeightRatio == 1 && mWigthRatio == 1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int size = (width < height) ? width : height;
            setMeasuredDimension(size, size);
        } else if (mHeightRatio > 0) {
            int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 400 with ratio 0.75 gives height 300, and a width spec size of 0
            // gives height 0.
            int imageHeight = (int) (imageWidth * mHeightRatio);
            setMeasuredDimension(imageWidth, imageHeight);
        } else if (mWigthRatio > 0){
            int imageHeight = MeasureSpec.getSize(heightMeasureSpec);
            int imageWidth = (int) (imageHeight * mWigthRatio);
            setMeasuredDimension(imageWidth,imageHeight);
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
