/*
 * Glide bitmap transformation that scales a source image to cover a fixed output size, centred,
 * then cuts out one horizontal strip so a tall picture can be shown as count pieces, with index
 * choosing the piece. ClipImageUtils supplies the strip's top and height. The id string built from
 * all constructor values drives equals, hashCode and the disk cache key, so transforms with
 * identical values share cached results.
 */
package com.sina.app.comicreader.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.sina.app.comicreader.utils.ClipImageUtils;

import java.security.MessageDigest;

public class ClipTransformation extends BitmapTransformation {
    private static final String VERSION = "8";
    private static final String ID = "com.sina.app.comicreader.glide." + VERSION;

    private int index, count;
    private int mOutWidth;
    private int mOutHeight;
    private boolean isScalebale;

    public ClipTransformation(int index, int count, int mOutWidth,
                              int mOutHeight, boolean isScalebale) {
        this.index = index;
        this.count = count;
        this.mOutWidth = mOutWidth;
        this.mOutHeight = mOutHeight;
        this.isScalebale = isScalebale;
    }

    /**
     * Every constructor value is part of the id, and changing VERSION changes every key.
     */
    private String getId() {
        return ID + "/" + mOutWidth + "/" + mOutHeight + "/" + count + "/" + index + "/" + isScalebale;
    }

    /**
     * Returns a non-null Bitmap.Config, attempting to return
     * toTransform.getConfig()'s value, but defaulting to ARGB_8888 if the
     * return value of toTransform.getConfig() is null.
     */
    @NonNull
    private static Bitmap.Config getNonNullConfig(@NonNull Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClipTransformation && ((ClipTransformation) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's outWidth and outHeight are only checked for being positive; the size actually
        // used is mOutWidth by mOutHeight.
        if (toTransform == null || outWidth <= 0 || outHeight <= 0) {
            return null;
        }

        final Bitmap clip;
        final Matrix m = new Matrix();
        final float scaleXPlusDelta;
        final float scaleYPlusDelta;
        if (toTransform.getWidth() == mOutWidth && toTransform
                .getHeight() == mOutHeight) {
            // The bitmap is exactly the output size, so no scaling is needed.
            scaleXPlusDelta = 0f;
            scaleYPlusDelta = 0f;
        } else {
            // Scale the image so that it covers the output dimensions and center it.
            float scale;
            float dx = 0, dy = 0;
            // Compares aspect ratios by cross-multiplying. A source wider than the output is
            // scaled to the output height and centred across; otherwise it is scaled to the output
            // width and centred down. For example, 1000x500 into 600x600 gives a scale of 1.2, a
            // width of 1200 and dx of -300.
            if (toTransform.getWidth() * mOutHeight > toTransform.getHeight()
                    * mOutWidth) {
                scale = mOutHeight / (float) toTransform.getHeight();
                dx = (mOutWidth - toTransform.getWidth() * scale) * 0.5f;
            } else {
                scale = mOutWidth / (float) toTransform.getWidth();
                dy = (mOutHeight - toTransform.getHeight() * scale) * 0.5f;
            }
            m.setScale(scale, scale);
            scaleXPlusDelta = dx;
            scaleYPlusDelta = dy;
        }
        int clipHeight = ClipImageUtils.getClipHeight(mOutHeight, count, index);
        int clipTop = ClipImageUtils.getClipTop(mOutHeight, count, index);

        // Strips after the first are extended 3 pixels upward, so neighbouring strips overlap.
        if (isScalebale && index != 0) {
            clipTop -= 3;
            clipHeight += 3;
        }

        // Keeps the strip from running past the bottom of the scaled output.
        clipHeight = Math.min(mOutHeight - clipTop, clipHeight);

        // The offsets are rounded to whole pixels, and shifting up by clipTop puts the strip's top
        // row at y 0 of the clip bitmap.
        m.postTranslate((int) (scaleXPlusDelta + 0.5f),
                -(clipTop - (int) (scaleYPlusDelta + 0.5f)));

        // The result is a pool bitmap of strip size in the source's config, and setAlpha carries
        // over whether the source has alpha.
        clip = pool.get(mOutWidth, clipHeight, getNonNullConfig(toTransform));
        TransformationUtils.setAlpha(toTransform, clip);

        Canvas canvas = new Canvas(clip);
        canvas.drawBitmap(toTransform, m, new Paint(TransformationUtils.PAINT_FLAGS));
        canvas.setBitmap(null);

        return clip;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }
}
