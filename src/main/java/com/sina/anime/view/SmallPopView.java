/*
 * Builds its children in code: a 90dp image and an 18dp round close mark on a half-transparent
 * black oval. setData stores the bean and loads its image_url with Glide. The image's click
 * listener reads that stored bean to decide whether to jump, and the close mark detaches the whole
 * view.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

/**
 * Small floating pop layer: the bean's image with a close mark at its top right corner. Tapping
 * the image opens the bean's target unless the current page already is that target; the close
 * mark removes the view from its parent.
 */
public class SmallPopView extends FrameLayout {

    private final ImageView mImage;
    private RecommendBean mData;

    public SmallPopView(Context context) {
        this(context, null);
    }

    public SmallPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image is a 90dp square scaled with FIT_CENTER, so images of any aspect ratio show
        // whole inside it.
        int size = ScreenUtils.dpToPx(context, 90);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(size, size);
        // The 8dp top and right margins push the image down and inward. This lets the close mark,
        // pinned to the frame's top end corner, overlap the image's corner instead of covering its
        // middle.
        imageParams.topMargin = ScreenUtils.dpToPx(context, 8);
        imageParams.rightMargin = ScreenUtils.dpToPx(context, 8);
        addView(mImage, imageParams);
        mImage.setOnClickListener(v -> onImageClick());

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(13);
        close.setGravity(Gravity.CENTER);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.OVAL);
        closeBg.setColor(0x80000000);
        close.setBackground(closeBg);
        int closeSize = ScreenUtils.dpToPx(context, 18);
        // Gravity TOP | END pins the close mark to the frame's top right in left-to-right layouts.
        // It is added after the image, so it draws above it and gets the taps where they overlap.
        LayoutParams closeParams = new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END);
        addView(close, closeParams);
        close.setOnClickListener(v -> removeSelf());
    }

    public void setData(RecommendBean data) {
        mData = data;
        // A null bean or an empty image_url starts no load, so whatever the image showed before
        // stays. The bean is still stored, even when it is null.
        if (data != null && !TextUtils.isEmpty(data.image_url)) {
            Glide.with(getContext()).load(data.image_url).into(mImage);
        }
    }

    private void onImageClick() {
        // isFastClick is called before the null check. When it returns true, or no bean has been
        // set, the tap does nothing.
        if (ClickUtil.isFastClick() || mData == null) {
            return;
        }
        // jumpToPush runs only when doNotNeedJump returns false for the stored bean.
        if (!FloatViewHelper.getInstance().doNotNeedJump(mData)) {
            mData.jumpToPush(getContext(), 17);
        }
    }

    private void removeSelf() {
        // A view that is not attached under a ViewGroup ignores the close tap.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
