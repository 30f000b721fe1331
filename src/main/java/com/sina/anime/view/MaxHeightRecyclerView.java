/*
 * RecyclerView whose height can be capped by a styleable dimension. When a positive cap is set,
 * every measure pass turns the height into an AT_MOST spec of that size.
 */
package com.sina.anime.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray styleAttr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 of the MaxHeightRecyclerView styleable, defaulting to 0 when absent. The
        // one-argument constructor skips this, so its cap stays 0.
        mMaxHeight = styleAttr.getLayoutDimension(0, mMaxHeight);
        styleAttr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int myHeightSpec = heightSpec;
        // Zero or a negative layout constant (match_parent, wrap_content) disables the cap. For
        // example, with 300px set and the parent offering EXACTLY 500px, the list measures at most
        // 300px.
        if (mMaxHeight > 0) {
            myHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, myHeightSpec);
    }
}
