/*
 * Gives a view a rounded-rectangle outline of a fixed radius; the TOP corner type rounds only the
 * upper corners, and every other type rounds all four.
 */
package com.sina.anime.view.banner;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@TargetApi(value = 21)
public class RoundOutLineProvider extends ViewOutlineProvider {

    private int mRadius;
    private RoundedCornersTransformation.CornerType mType;

    public RoundOutLineProvider(int cornerRadius, RoundedCornersTransformation.CornerType type) {
        mRadius = cornerRadius;
        mType = type;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // The view's full size is used, so the outline is anchored at its origin even when the
        // view is partly off screen.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        switch (mType) {
            case TOP:
                int leftMargin = 0;
                int topMargin = 0;
                int selfWidth = rect.right - rect.left;
                int selfHeight = rect.bottom - rect.top;
                // The rectangle extends mRadius below the view, so the lower rounded corners fall
                // outside it; for example a 300x200 view with radius 16 gets a 0,0,300,216
                // outline.
                Rect selfRect = new Rect(leftMargin, topMargin, selfWidth, selfHeight + mRadius);
                outline.setRoundRect(selfRect, mRadius);
                break;
            default:
                // The same radius on all four corners of the view's own bounds.
                Rect selfRectNew = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
                outline.setRoundRect(selfRectNew, mRadius);
        }


    }
}
