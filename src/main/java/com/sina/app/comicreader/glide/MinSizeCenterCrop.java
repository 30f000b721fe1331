package com.sina.app.comicreader.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.engine.bitmap_recycle.e;
import com.bumptech.glide.load.resource.bitmap.i;
import com.bumptech.glide.load.resource.bitmap.y;

import java.security.MessageDigest;

/**
 * Crops an image inside of a {@link Bitmap}.
 */
public class MinSizeCenterCrop  extends i {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CustomCenterCrop";
    private static final byte[] ID_BYTES = ID.getBytes(c_2.a_5);

    @Override
    public boolean equals(Object o) {
        return o instanceof i;
    }

    @Override
    protected Bitmap transform(@NonNull e pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Never upscales: a source already within both limits is returned unchanged.
        if (toTransform.getWidth() <= outWidth && toTransform.getHeight() <= outHeight) {
            return toTransform;
        }

        return y.b(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same fixed bytes, so all instances share one disk cache key.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return 1700510879;
    }
}
