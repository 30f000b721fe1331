package com.sina.app.comicreader.comic.pager.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws a bitmap too large for one GL texture as a grid of tiles that each fit one. The tiles
 * are cut on a background thread (the source bitmap is only read) and then set on the
 * ImageView, unless the view was tagged with another image meanwhile. Built drawables are kept
 * per image until clearCache.
 */
public class TileBitmapDrawable extends Drawable {

    public interface OnInitializeListener {
        void onStartInitialization();

        void onEndInitialization();

        void onError(Exception e);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** image each ImageView shows now (set with setTag) */
    private static final Map<ImageView, String> sTags = new WeakHashMap<>();
    /** built drawables by image, up to an eighth of the heap */
    private static final LruCache<String, TileBitmapDrawable> sCache =
            new LruCache<String, TileBitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, TileBitmapDrawable value) {
                    return value.getByteCount();
                }
            };

    private final List<Bitmap> mTiles = new ArrayList<>();
    private final List<int[]> mOffsets = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mWidth;
    private final int mHeight;

    private TileBitmapDrawable(Bitmap bitmap, int tileSize) {
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        for (int top = 0; top < mHeight; top += tileSize) {
            for (int left = 0; left < mWidth; left += tileSize) {
                mTiles.add(Bitmap.createBitmap(bitmap, left, top,
                        Math.min(tileSize, mWidth - left), Math.min(tileSize, mHeight - top)));
                mOffsets.add(new int[]{left, top});
            }
        }
    }

    /**
     * Marks which image the ImageView is to show; a tiling started for another image is then not
     * set on it.
     */
    public static void setTag(ImageView imageView, String tag) {
        synchronized (sTags) {
            sTags.put(imageView, tag);
        }
    }

    private static String getTag(ImageView imageView) {
        synchronized (sTags) {
            return sTags.get(imageView);
        }
    }

    /**
     * Tiles bitmap and sets the result on imageView. placeholder (may be null) is shown until
     * then. The listener hears start, end or error on the main thread.
     */
    public static void attachTileBitmapDrawable(final ImageView imageView, final Bitmap bitmap,
                                                Drawable placeholder, final OnInitializeListener listener) {
        final String tag = getTag(imageView);
        TileBitmapDrawable cached = tag == null ? null : sCache.get(tag);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            if (listener != null) {
                listener.onEndInitialization();
            }
            return;
        }
        imageView.setImageDrawable(placeholder);
        if (listener != null) {
            listener.onStartInitialization();
        }
        final int tileSize = ReaderUtils.getMaximumTextureSize() / 2;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TileBitmapDrawable drawable = null;
                Exception error = null;
                try {
                    drawable = new TileBitmapDrawable(bitmap, tileSize);
                } catch (RuntimeException | OutOfMemoryError e) {
                    error = e instanceof Exception ? (Exception) e : new Exception(e);
                }
                final TileBitmapDrawable result = drawable;
                final Exception exception = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            if (listener != null) {
                                listener.onError(exception);
                            }
                            return;
                        }
                        if (tag != null) {
                            sCache.put(tag, result);
                        }
                        // the view may show another image by now
                        if (tag == null ? getTag(imageView) == null : tag.equals(getTag(imageView))) {
                            imageView.setImageDrawable(result);
                        }
                        if (listener != null) {
                            listener.onEndInitialization();
                        }
                    }
                });
            }
        });
    }

    /** Drops the kept drawables (their tiles go once no view shows them). */
    public static void clearCache() {
        sCache.evictAll();
    }

    private int getByteCount() {
        int count = 0;
        for (Bitmap tile : mTiles) {
            count += tile.getByteCount();
        }
        return count;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < mTiles.size(); i++) {
            int[] offset = mOffsets.get(i);
            canvas.drawBitmap(mTiles.get(i), offset[0], offset[1], mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
