/*
 * Shows up to three medal icons in a horizontal row, downloading each URL as a bitmap with Glide.
 * init clears the row and bumps a generation counter; initMedal removes duplicate URLs, builds one
 * square ImageView per icon and starts the downloads. Each download callback, success or failure,
 * counts toward a shared total, and when that total reaches the icon count, updateMedals adds the
 * loaded views in list order. Callbacks carrying an older generation are ignored, so a new init
 * call discards results from the previous one.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.R;
import com.sina.anime.utils.MD5Utils;
import com.tortetor.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A horizontal row of at most three medal icons loaded from URLs. Icons are added together, in
 * list order, once all of their downloads have finished; icons that fail to load are skipped.
 */
public class UserMedalIconsView extends LinearLayout {
    private Context mContext;
    private int showMedalIconSize;
    /**
     * Incremented on every init call; each download captures the value that was current when it
     * started.
     */
    private int mLoadGeneration;

    public UserMedalIconsView(Context context) {
        this(context, null);
    }

    public UserMedalIconsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserMedalIconsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * 带有默认显示大小
     *
     * @param badgesT 徽章地址
     */
    public void init(@NonNull List<String> badgesT, Context context) {
        init(badgesT, context, R.dimen.user_medal_cons_height);
    }

    public void init(@NonNull List<String> badgesT, Context context, @DimenRes int radiusSize) {
        removeAllViews();
        // Bumped before the empty check so that even a call that only clears the row invalidates
        // downloads still in flight.
        mLoadGeneration++;
        mContext = context;
        if (badgesT == null || badgesT.isEmpty()) {
            return;
        }
        initMedal(badgesT, radiusSize);
    }

    /**
     * 获取ImageView
     *
     * @param badgesT 徽章url
     */
    private void initMedal(@NonNull List<String> badgesT, @DimenRes int radiusSize) {
        if (badgesT.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        Map<String, ImageView> medals = new HashMap<>();
        final int generation = mLoadGeneration;
        // A one-element array so the anonymous callbacks can all increment one shared counter.
        final int[] finished = new int[1];
        // This rewrites the caller's list in place, keeping the first occurrence of each URL in
        // its original order.
        removeDuplicate(badgesT);
        // At most three icons: for example [a, b, a, c, d] becomes [a, b, c, d] after
        // deduplication, so only a, b and c are loaded.
        showMedalIconSize = badgesT.size() < 3 ? badgesT.size() : 3;
        for (int i = 0; i < showMedalIconSize; i++) {
            ImageView imageView = new ImageView(mContext);
            // The dimension resource sets both width and height, so each icon is square.
            int width = getResources().getDimensionPixelOffset(radiusSize);
            LinearLayout.LayoutParams params = new LayoutParams(width, width);
            //左边加空隙
            params.setMargins(ScreenUtils.dpToPxRounded(4.0F), 0, 0, 0);
            imageView.setLayoutParams(params);

            String tag = badgesT.get(i);

            CustomTarget<Bitmap> bitmapCustomTarget = new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (imageView != null && generation == mLoadGeneration) {
                        imageView.setImageBitmap(resource);
                        // Views are keyed by the MD5 of their URL so updateMedals can look them up
                        // from the list.
                        medals.put(MD5Utils.md5Encrypt(tag), imageView);
                        // Views are added only after every download has finished. This puts them in
                        // list order, not in the order the downloads finish.
                        if (++finished[0] == showMedalIconSize) {
                            updateMedals(badgesT, medals);
                        }
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed download still counts toward the total so the row is filled with
                    // the icons that did load; nothing is stored in the map for it.
                    if (generation == mLoadGeneration && ++finished[0] == showMedalIconSize) {
                        updateMedals(badgesT, medals);
                    }
                }
            };

            Glide.with(mContext)
                    .asBitmap()
                    .load(tag)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(bitmapCustomTarget);
        }
    }

    private void removeDuplicate(List<String> list) {
        LinkedHashSet set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    private void updateMedals(@NonNull List<String> badgesT,
                              Map<String, ImageView> downloadedMedals) {
        // Returns without adding anything if the list now holds fewer entries than the icon count.
        if (downloadedMedals == null ||
                badgesT.isEmpty() ||
                badgesT.size() < showMedalIconSize) {
            return;
        }

        for (int i = 0; i < showMedalIconSize; i++) {
            ImageView imageView = downloadedMedals.get(MD5Utils.md5Encrypt(badgesT.get(i)));
            // Icons that failed have no map entry and are skipped; the child count check stops
            // adding once the row already holds the full number of icons.
            if (imageView != null &&
                    getChildCount() != showMedalIconSize) {
                addView(imageView);
            }
        }
    }
}
