/*
 * ImageView that works out one side from the other using ratio, taken as height divided by width
 * and read from the first CustomImageView attribute. With an exact width the height becomes width
 * times ratio, rounded; with an exact height the width becomes height divided by ratio, rounded.
 * Any other case throws a RuntimeException. Only the constructor with attributes exists.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sina.anime.R;

public class CustomImageView extends AppCompatImageView {

    /**
     * Zero means unset; a zero ratio makes onMeasure throw.
     */
    private float ratio;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        // Index 0 is the first attribute of the CustomImageView styleable; it defaults to 0.
        ratio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width fixed, height free: width 301 with ratio 0.5 gives 150.5 + 0.5 = 151.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            //没指定高度的
            height = (int) (width * ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0) {
            //指定了高度
            width = (int) (height / ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // Only the width spec is rebuilt; the height spec is passed on as received.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Reached when both sides are exact, neither is, or ratio is 0.
            throw new RuntimeException("无法设定宽高比");
        }
    }

    /**
     * Does not request a new layout; the value is used on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
