/*
 * Renders a reward-ad banner: a white frame with 12dp side and 16dp vertical padding holding one
 * center-cropped, unrounded image. The image is sized like the recommendation banner, screen width
 * minus 24dp at an 82:343 ratio. setData loads the row's image and wires a tap to load the reward
 * ad for the row's ad id.
 */
package com.sina.anime.widget.reader.ad.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tortetor.ad.AdManager;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

public class ReaderAdRewardView extends FrameLayout {
    private final InkImageView mImageView;

    public ReaderAdRewardView(Context context) {
        this(context, null);
    }

    public ReaderAdRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderAdRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setPadding(ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(16),
                ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(16));

        mImageView = new InkImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int w = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(12 * 2);
        // With a 1008px-wide image, h = 1008 * 82 / 343 = 240.98, truncated to 240.
        int h = (int) ((float) w * 82 / 343);
        addView(mImageView, w, h);
    }

    public void setData(ReaderAdRewardItemData data) {
        ImageLoader.load(getContext(), data.imgUrl, 0, mImageView);
        mImageView.setOnClickListener((v) -> onRewardClick(data, v));
    }

    private void onRewardClick(ReaderAdRewardItemData data, View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Both callbacks are null, so this view is never told whether the reward ad loaded or was
        // watched.
        AdManager.createLoaderById(data.adId).loadRewardAd(getContext(), null,  null);
    }
}
