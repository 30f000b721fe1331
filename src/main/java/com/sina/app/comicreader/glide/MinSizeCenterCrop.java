/*
 * Glide center crop that leaves images already within the target size unchanged and crops only
 * images larger in width or height. Every instance is equal to every other and shares a fixed hash
 * and disk cache key, since the transform holds no settings.
 */
package com.sina.app.comicreader.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops an image inside of a {@link Bitmap}.
 */
public class MinSizeCenterCrop  extends CenterCrop {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CustomCenterCrop";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof MinSizeCenterCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An image no larger on both sides is returned as is, not scaled up, so the result may be
        // smaller than the target. If only one side is larger, centerCrop still runs and scales
        // the image to cover the target.
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            return toTransform;
        }

        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return 1700510879;
    }
}
