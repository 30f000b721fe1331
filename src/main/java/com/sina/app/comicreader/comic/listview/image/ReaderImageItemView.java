/*
 * Shows one comic page image in a list row, either as one view or split into vertically stacked
 * strips, with a page-number label behind it as a placeholder. setSection sizes the row from the
 * section, picks the strip count, builds the ImageViews and starts loading; attaching to a window
 * loads again and detaching cancels everything through recycle. Loads go through Glide, with
 * mLoadTargets tracking in-flight requests per strip index and mDownloaded letting only one strip
 * request run until one succeeds. Failures schedule a delayed loadImages call through
 * mRetryRunnable while the network is connected.
 */
package com.sina.app.comicreader.comic.listview.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.glide.ClipTransformation;
import com.sina.app.comicreader.glide.MinSizeCenterCrop;
import com.sina.app.comicreader.utils.ClipImageUtils;
import com.sina.app.comicreader.utils.NetworkUtils;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.HashMap;
import java.util.Map;

public class ReaderImageItemView<S extends Section> extends RelativeLayout {
    public TextView mTextView;
    private LinearLayout mLinearLayout;
    private int mHeight;
    private int mWidth;
    /**
     * Number of strips; 1 means one CENTER_CROP view, larger values mean FIT_XY strips sized by
     * ClipImageUtils.
     */
    private int mCount = 1;
    /**
     * Set once any request for the current section succeeds; in multi-strip mode it unlocks the
     * remaining strips and stops further retries.
     */
    private boolean mDownloaded = false;
    private S mSection;
    /**
     * Strip index to the ImageView showing it, rebuilt by initImageViews; loadImages walks it to
     * find empty views.
     */
    private Map<Integer, ImageView> mImageViews = new HashMap<>();
    /**
     * Strip index to its Glide target; a present key means a request is in flight, and the value
     * stays null until into() returns.
     */
    private Map<Integer, Target> mLoadTargets = new HashMap<>();

    /**
     * Emptying every child's drawable makes loadImages treat all strips as not loaded again.
     */
    private void clearDrawable() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) mLinearLayout.getChildAt(i);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Walks down ContextWrapper base contexts until an Activity is found; returns null for null,
     * for an Application, or for any other non-wrapper context.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Application is itself a ContextWrapper, so it is checked first to stop the unwrapping
        // there.
        if (context instanceof Application) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    MinSizeCenterCrop mMinSizeCenterCrop;

    /**
     * Created on first use and then shared by every single-image request of this view.
     */
    private MinSizeCenterCrop getMinSizeCenterCrop() {
        if (mMinSizeCenterCrop == null) {
            mMinSizeCenterCrop = new MinSizeCenterCrop();
        }
        return mMinSizeCenterCrop;
    }

    private void initImageViews() {
        mImageViews.clear();

        // Drops surplus children left by a layout with more strips; for example 4 children and
        // mCount 2 removes the views at 2 and 3.
        if (mLinearLayout.getChildCount() > mCount) {
            mLinearLayout.removeViews(mCount, mLinearLayout.getChildCount() - mCount);
        }
        if (mCount <= 1) {
            ImageView imageView = (ImageView) mLinearLayout.getChildAt(0);
            if (imageView == null) {
                imageView = new ImageView(getContext());
                mLinearLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            } else {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams != null) {
                // Clears the -3 overlap margin a reused view may still carry from a multi-strip
                // layout.
                layoutParams.topMargin = 0;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews.put(0, imageView);
        } else {
            for (int i = 0; i < mCount; i++) {
                ImageView imageView = (ImageView) mLinearLayout.getChildAt(i);
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    mLinearLayout.addView(imageView);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int imageViewHeight = ClipImageUtils.getClipHeight(mHeight, mCount, i);
                int top = 0;
                //除第一段外，每段图片与上一段重叠3像素
                if (i != 0) {
                    top = -3;
                }
                // Adding 3 to the height while pulling the view up by 3 keeps each strip's bottom
                // where its clip height puts it; for example clip height 500 at i=1 gives a 503 px
                // view with topMargin -3.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, imageViewHeight - top);
                layoutParams.topMargin = top;
                imageView.setLayoutParams(layoutParams);
                mImageViews.put(i, imageView);
            }

        }
    }

    public ReaderImageItemView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        mTextView.setTextColor(0xff999999);
        // Added before the LinearLayout, so the page number sits under the images and shows only
        // where no bitmap covers it.
        addView(mTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Starts the Glide request for one strip; an index already in mLoadTargets is skipped, so
     * repeated loadImages calls start no duplicates.
     */
    private void load(final int index, final ImageView imageView) {
        if (mLoadTargets == null || mLoadTargets.containsKey(index)) {
            return;
        }
        //高度至少为1
        mHeight = Math.max(mHeight, 1);
        // Single image: decoded at the view size with the shared MinSizeCenterCrop; every failure
        // schedules a retry and success marks the section downloaded.
        if (mCount == 1) {
            // The key is reserved before into() because a cached result can reach the listener at
            // once and remove it; the containsKey check after into() then avoids storing a
            // finished target.
            mLoadTargets.put(index, null);
            Target loadTarget = Glide.with(getContext())
                    .asBitmap().load(mSection.getTarget())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(mWidth, mHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(getMinSizeCenterCrop())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (mLoadTargets != null) {
                                mLoadTargets.remove(index);
                            }
                            retry();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (mLoadTargets != null) {
                                mLoadTargets.remove(index);
                            }
                            mDownloaded = true;
                            return false;
                        }
                    }).into(imageView);
            if (mLoadTargets.containsKey(index)) {
                mLoadTargets.put(index, loadTarget);
            }
        } else {
            //第一段下载完成之前，只下载一段
            if (mDownloaded || mLoadTargets.isEmpty()) {
                // The reserved key also holds back other strips: while mDownloaded is false, a
                // non-empty map means one request is already running.
                mLoadTargets.put(index, null);
                // Integer.MIN_VALUE is Glide's original-size marker, so only the width is fixed,
                // and ClipTransformation gets the strip index, strip count and target size.
                Target loadTarget = Glide.with(getContext())
                        .asBitmap()
                        .load(mSection.getTarget())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(mWidth, Integer.MIN_VALUE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new ClipTransformation(index, mCount, mWidth, mHeight,true))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (mLoadTargets != null) {
                                    mLoadTargets.remove(index);
                                }
                                // Once another strip has succeeded, a failed strip is not retried
                                // here; it stays empty until the next loadImages call, such as on
                                // reattach.
                                if (!mDownloaded) {
                                    retry();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (mLoadTargets != null) {
                                    mLoadTargets.remove(index);
                                }

                                // The first success sets its own bitmap and returns true so Glide
                                // skips the target, and setting the bitmap before loadImages keeps
                                // this strip from being requested again while the remaining empty
                                // strips start.
                                if (!mDownloaded) {
                                    mDownloaded = true;
                                    if (imageView != null) {
                                        imageView.setImageBitmap(resource);
                                        loadImages();
                                        return true;
                                    } else {
                                        loadImages();
                                    }
                                }
                                return false;
                            }
                        }).into(imageView);
                if (mLoadTargets.containsKey(index)) {
                    mLoadTargets.put(index, loadTarget);
                }
            }
        }
    }

    /**
     * Resets the view for a new section or a detach: clears the success flag and drawables,
     * cancels a pending retry, and clears every tracked Glide request.
     */
    private void recycle() {
        mDownloaded = false;
        clearDrawable();
        removeCallbacks(mRetryRunnable);
        if (mLoadTargets != null && !mLoadTargets.isEmpty()) {
            for (Map.Entry<Integer, Target> entry : mLoadTargets.entrySet()) {
                Glide.with(getContext().getApplicationContext()).clear(entry.getValue());
            }
            mLoadTargets.clear();
        }
    }

    /**
     * Retrying reruns loadImages, which only requests strips that still have no drawable.
     */
    Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            loadImages();
        }
    };

    private void retry() {
        //如果网络已连接，则延迟重新加载
        if (NetworkUtils.isConnected(getContext())) {
            // Removing first keeps at most one pending retry, so several failures within a second
            // collapse into one reload after 1000 ms.
            removeCallbacks(mRetryRunnable);
            postDelayed(mRetryRunnable, 1000);
        }
    }

    /**
     * Requests every strip whose ImageView has no drawable; does nothing without a section or when
     * the host Activity is missing or finishing.
     */
    public void loadImages() {
        Activity activity = getActivity(getContext());
        if (activity == null || activity.isFinishing() || mSection == null) {
            return;
        }
        if (mImageViews != null) {
            for (Map.Entry<Integer, ImageView> entry : mImageViews.entrySet()) {
                int index = entry.getKey();
                ImageView imageView = entry.getValue();
                if (imageView.getDrawable() == null) {
                    load(index, imageView);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadImages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    @Override
    protected void onSizeChanged(int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real resize (old width above 0) to a width other than the one the section was
        // laid out for rebuilds the row, through setSection with the new width.
        if (mSection != null && mCount > 0 && oldw > 0) {
            if (w != mWidth && getChildCount() > 0) {
                setSection(mSection, w);
            }
        }
    }

    /**
     * Order matters: recycle cancels the old section's work before width, height and strip count
     * are computed, and initImageViews must fill the strip map before loadImages walks it.
     */
    public void setSection(@NonNull S section, int width) {
        recycle();
        mSection = section;
        // A width of 0 or less falls back to the screen width.
        mWidth = width > 0 ? width : ReaderUtils.getScreenWidth(getContext());
        mHeight = section.getHeight(mWidth);
        // The page number is 1-based, so position 0 shows 1; it is visible only for rows taller
        // than 80 dp.
        mTextView.setText(String.valueOf(section.position + 1));
        mTextView.setVisibility(mHeight > ReaderUtils.dip2px(getContext(), 80) ? VISIBLE : GONE);
        //超过最大滚动图片高度时分段截图
        if (mHeight < ReaderUtils.getMaxScrollImageHeight(getContext())) {
            mCount = 1;
        } else {
            // Images at or above the max scroll image height get a strip count from ClipImageUtils
            // based on their height and width.
            mCount = ClipImageUtils.getClipCount(mHeight, mWidth);
        }
        initImageViews();
        loadImages();
    }
}
