/*
 * Shows a generated avatar whose look depends on item.extra. On success it shows a sharp image
 * with rounded corners that opens a preview when tapped. Every other state shows the same image
 * blurred, with a lock, a retry button or a scanning overlay on top. The lock and retry buttons
 * forward to the adapter's Listener. Each loading bind builds two scan-line animators; they are
 * cancelled on every rebind and on detach, and restarted on reattach while the loading overlay is
 * still visible.
 */
package com.sina.anime.ui.adapter.anime;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sina.anime.R;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.ui.activity.PicturePreviewActivity;
import com.tortetor.common.utils.ScreenUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AnimeCreateHolder extends AnimeAvatarHolder<AnimeCreateHolder> {

    /**
     * Matched against AnimeAvatarItem.extra; any other value gets the blurred image with no
     * overlay.
     */
    public static final int EXTRA_SUCCESS = 0;
    public static final int EXTRA_LOCK_HE_TAO = 1;
    public static final int EXTRA_LOCK_AD = 2;
    public static final int EXTRA_FAILED = 3;
    public static final int EXTRA_LOADING = 4;

    ImageView img;
    View lockHt;
    View lockAds;
    View retryBtn;

    View loading, loadingScan1, loadingScan2;

    /**
     * Kept in fields so a later bind or the attach-state callbacks can cancel or restart them.
     */
    ObjectAnimator translationY1, translationY2;

    public AnimeCreateHolder(AnimeAvatarAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.item_anime_avatar_creator);
    }

    @Override
    public void configView() {
        img = itemView.findViewById(R.id.img);
        lockHt = itemView.findViewById(R.id.lockHt);
        lockAds = itemView.findViewById(R.id.lockAds);
        retryBtn = itemView.findViewById(R.id.retryBtn);

        loading = itemView.findViewById(R.id.loading);
        loadingScan1 = itemView.findViewById(R.id.loadingScan1);
        loadingScan2 = itemView.findViewById(R.id.loadingScan2);

        lockHt.setOnClickListener(v -> onLockHtClick(v));
        lockAds.setOnClickListener(v -> onLockAdsClick(v));
        retryBtn.setOnClickListener(v -> onRetryClick(v));

        // Rows detach when scrolled off or recycled. Cancelling there stops infinite animations on
        // views that are not shown, and reattaching resumes them.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // translationY2 is always created together with translationY1, so checking the
                // first is enough. isStarted guards against starting a running pair twice.
                if (loading.getVisibility() == View.VISIBLE && translationY1 != null && !translationY1.isStarted()) {
                    translationY1.start();
                    translationY2.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (translationY1 != null) translationY1.cancel();
                if (translationY2 != null) translationY2.cancel();
            }
        });
    }

    @Override
    public void onBindViewHolder(AnimeAvatarItem animeAvatarItem) {
        // Holders are reused, so every overlay is hidden first; otherwise a recycled row could
        // keep a lock, retry or loading view from an earlier item.
        lockAds.setVisibility(View.GONE);
        lockHt.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        // Stops the previous animators so that a row rebound to a non-loading state no longer
        // scans.
        if (translationY1 != null) translationY1.cancel();
        if (translationY2 != null) translationY2.cancel();

        if (animeAvatarItem.extra == EXTRA_SUCCESS) {
            Glide.with(itemView.getContext())
                    .load(animeAvatarItem.msg)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new CenterInside(), new RoundedCorners(ScreenUtils.dpToPxRounded(8)))
                    .into(img);

            // Set on each bind so the tap previews the image of the item bound now.
            itemView.setOnClickListener(v -> onPreviewClick(animeAvatarItem, v));
        } else {
            // Removes a preview tap left over from an earlier success bind of this recycled row.
            itemView.setOnClickListener(null);

            // Same load as the success case plus a blur of radius 50, so locked, failed and
            // loading images are not shown clearly.
            Glide.with(itemView.getContext())
                    .load(animeAvatarItem.msg)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new CenterInside(), new RoundedCorners(ScreenUtils.dpToPxRounded(8)),
                            new BlurTransformation(50))
                    .into(img);

            if (animeAvatarItem.extra == EXTRA_LOCK_HE_TAO) {
                lockHt.setVisibility(View.VISIBLE);
            } else if (animeAvatarItem.extra == EXTRA_LOCK_AD) {
                lockAds.setVisibility(View.VISIBLE);
            } else if (animeAvatarItem.extra == EXTRA_FAILED) {
                retryBtn.setVisibility(View.VISIBLE);
            } else if (animeAvatarItem.extra == EXTRA_LOADING) {
                loading.setVisibility(View.VISIBLE);

                // Travel is 130dp minus 16dp, 114dp; at density 3 that is 390 - 48 = 342 px. Each
                // scan line goes up and back every 2000 ms and repeats until cancelled on the next
                // bind or when the row leaves the window.
                int offset = ScreenUtils.dpToPxRounded(130) - ScreenUtils.dpToPxRounded(16);
                // The keyframes 0, -offset, 0 move each line up by offset and back to its start
                // within one cycle.
                translationY1 = ObjectAnimator.ofFloat(loadingScan1, "translationY", 0, -offset, 0);
                translationY2 = ObjectAnimator.ofFloat(loadingScan2, "translationY", 0, -offset, 0);
                translationY1.setDuration(2000);
                translationY2.setDuration(2000);
                translationY1.setInterpolator(new LinearInterpolator());
                translationY2.setInterpolator(new LinearInterpolator());
                translationY1.setRepeatCount(ObjectAnimator.INFINITE);
                translationY2.setRepeatCount(ObjectAnimator.INFINITE);

                // Both start in the same call, so the two lines stay in step.
                translationY1.start();
                translationY2.start();
            }
        }
    }

    private void onLockHtClick(View v) {
        // Each button only forwards to the adapter's Listener; the reaction happens outside this
        // holder.
        adapter.mListener.onLockHt();
    }

    private void onLockAdsClick(View v) {
        adapter.mListener.onLockAds();
    }

    private void onRetryClick(View v) {
        adapter.mListener.onRetry();
    }

    private void onPreviewClick(AnimeAvatarItem animeAvatarItem, View v) {
        // Opens a full preview of the image source held in msg.
        PicturePreviewActivity.start(itemView.getContext(), new ImageBean(animeAvatarItem.msg, true));
    }
}
