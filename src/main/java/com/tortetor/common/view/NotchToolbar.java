/*
 * Toolbar that pads its content below the status bar and draws a thin shadow strip along its
 * bottom edge. The constructor adds a plain View as the strip and colors it from the shadowColor
 * attribute. onLayout then stretches the strip across the full width, using the
 * toolbar_shadow_height dimension for its height. setBackGroundAlpha fades the background and the
 * strip together.
 */
package com.tortetor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.tortetor.common.R;
import com.tortetor.common.utils.NotchUtils;

/**
 * 刘海屏适配
 */
public class NotchToolbar extends Toolbar {
    private View shadowView;
    private int notchHeight;

    public NotchToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotchToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NotchToolbar);
        notchHeight = getResources().getDimensionPixelOffset(R.DimenRes2.toolbar_shadow_height);
        shadowView = new View(context);
        shadowView.setVisibility(View.VISIBLE);
        shadowView.setBackgroundColor(array.getColor(R.styleable.NotchToolbar_shadowColor, getResources().getColor(R.color.toolbar_shadow)));
        // The 0 by 1 size is a placeholder; onLayout sets the real bounds after every layout pass.
        addView(shadowView, new LayoutParams(0, 1));
        setShadow(array.getBoolean(R.styleable.NotchToolbar_showShadow, false));
        array.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Top padding equals the status bar height so content starts below it; the other three
            // sides are set to zero.
            setPadding(0, NotchUtils.getStatusBarHeightCompat(context), 0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (shadowView != null) {
            // Coordinates are local: for a 100 px tall toolbar and a 2 px strip, the strip spans
            // rows 98 to 100.
            shadowView.layout(0, b - t - notchHeight, r - l, b - t);
        }
    }

    public void setBackGroundAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        // Alpha 0 to 1 maps to 0 to 255 with truncation, so 0.5 gives 127; mutate keeps the change
        // from reaching other users of the same drawable.
        getBackground().mutate().setAlpha((int) (alpha * 255));
        if (shadowView != null) {
            shadowView.setAlpha(alpha);
        }
    }

    public void setPaddingTop(int paddingTop) {
        setPadding(0, paddingTop, 0, 0);
    }

    public void setShadow(boolean isShow) {
        if (shadowView != null) {
            // INVISIBLE rather than GONE keeps the strip in the layout.
            shadowView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
        postInvalidate();
    }
}
