/*
 * Renders a recommendation banner: a white padded frame holding one rounded, center-cropped image.
 * The image is the screen width minus 24dp wide, with its height kept at an 82:343 ratio. setData
 * loads the bean's image, and a tap opens the bean's target through jumpToPush; fast repeated taps
 * are ignored.
 */
package com.sina.anime.widget.reader.ad.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.anime.bean.recommend.common.RecommendBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

public class ReaderAdRecommendView extends FrameLayout {
    private final InkImageView mImageView;

    public ReaderAdRecommendView(Context context) {
        this(context, null);
    }

    public ReaderAdRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setPadding(ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(12),
                ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(8));

        mImageView = new InkImageView(context);
        mImageView.setCornerRadii(4, 4, 4, 4);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: on a 1080px screen where 24dp is 72px, w = 1008 and h = 1008 * 82 / 343 =
        // 240.98, truncated to 240.
        int w = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(12 * 2);
        int h = (int) ((float) w * 82 / 343);
        addView(mImageView, w, h);
    }

    public void setData(RecommendBean bean) {
        ImageLoader.loadRounded(getContext(), bean.image_url, 4, 0, mImageView);
        // Each call replaces the previous listener, so a reused view opens the latest bean; bean
        // must be non-null.
        mImageView.setOnClickListener((v) -> onBeanClick(bean, v));
    }

    private void onBeanClick(RecommendBean bean, View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        bean.jumpToPush(getContext(), 21);
    }
}
