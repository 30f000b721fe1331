/*
 * Relative layout that fixes one dimension from the other. A positive height ratio sets an exact
 * height of width times ratio; failing that, a positive width ratio sets an exact width of height
 * times ratio. The ratios come from the AspectratioView attributes, index 0 for height and index 1
 * for width. When the source size is 0, the normal measure runs unchanged.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sina.anime.R;

public class DynamicHeightRelativeLayout extends RelativeLayout {

    private double mHeightRatio;
    private double mWigthRatio;

    public DynamicHeightRelativeLayout(Context context) {
        super(context);
    }

    public DynamicHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectratioView);
        mHeightRatio = a.getFloat(0, 0);
        mWigthRatio = a.getFloat(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        if (mHeightRatio > 0.0) {
            // set the height

            int w = MeasureSpec.getSize(widthMeasureSpec);
            // A zero width skips the ratio and falls through to the plain measure at the end, so
            // the view is never given a forced zero height.
            if (w > 0){
                int h = (int) (w * mHeightRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;

            }



        } else if (mWigthRatio > 0.0) {
            int h = MeasureSpec.getSize(heightMeasureSpec);
            if (h > 0){
                // Example: height 200 with ratio 1.5 gives an exact width of 300.
                int w = (int) (h * mWigthRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeightRatio(double ratio) {
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

}
