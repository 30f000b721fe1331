/*
 * Shows one image at a time, either a Drawable from setImage, stretched to the content size, or a
 * region decoder source from setImageSource. For a source, a background task builds the decoder
 * and a down-sampled thumbnail, and drawTiles adds 512-pixel tiles for the visible area at a
 * power-of-two sample picked from the display scale. Tiles decode on the shared static runner into
 * a byte-sized LRU cache. mGeneration, bumped by releaseSource, makes results for a replaced image
 * be dropped. Gestures change mScale through zoomTo and the scroll through scrollBy and the
 * OverScroller, and clampScroll keeps scrollX and scrollY between 0 and their ranges.
 */
package com.tortetor.common.widget.largeView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.tortetor.common.widget.largeView.decoder.RegionDecoderSource;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows very large images (long comics, posters) without decoding them whole. At scale 1 the image
 * fills the view width and scrolls vertically; pinch or double tap zooms between the hook's minimum
 * and maximum scale. An image given as a region decoder source is drawn from a small thumbnail
 * plus tiles decoded in the background at the resolution the current zoom needs; a plain drawable
 * is simply scaled. The scroll position is the view's own scrollX/scrollY, so getScrollY() and
 * getScrollRangeY() tell how far the image can still move.
 */
public class LargeImageView extends View {

    /**
     * Edge of a decoded tile, in bitmap pixels.
     */
    private static final int TILE_SIZE = 512;
    /**
     * Zoom limits used only when no CriticalScaleValueHook is set. 1 is the fit-to-width zoom, so
     * by default the image can be magnified up to four times the width fit but never shown smaller
     * than it.
     */
    private static final float DEFAULT_MIN_SCALE = 1f;
    private static final float DEFAULT_MAX_SCALE = 4f;
    /**
     * Compared in the init task against the sampled width times sampled height, computed as a
     * long.
     */
    private static final long MAX_THUMBNAIL_PIXELS = 4L * 1024 * 1024;

    /**
     * Static, so one runner serves every instance; recycleLater is static too and relies on this.
     */
    private static final AsyncTaskRunner sTaskRunner = new AsyncTaskRunner();

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final OverScroller mScroller;
    /**
     * Keyed by "sample_row_col". releaseSource empties the cache whenever the image changes.
     */
    private final LruCache<String, Bitmap> mTileCache;
    /**
     * Keys of tiles queued but not yet delivered, so drawTiles, which runs on every frame, queues
     * a missing tile only once. A tile task removes its key even when decoding failed, so a failed
     * tile is requested again on a later draw.
     */
    private final Set<String> mPendingTiles = new HashSet<>();
    private final Rect mTileRect = new Rect();
    /**
     * Reused to avoid allocating during draw. onDraw first fills it with the whole content rect,
     * then drawTiles overwrites it for each tile.
     */
    private final RectF mDestRect = new RectF();

    private CriticalScaleValueHook mScaleHook;
    private boolean mGestureEnabled = true;

    private Drawable mDrawable;
    private BitmapRegionDecoder mDecoder;
    private Bitmap mThumbnail;
    /**
     * inSampleSize the current thumbnail was decoded with; drawTiles draws no tiles while its own
     * sample is at least this large.
     */
    private int mThumbnailSample;
    /**
     * Image size in pixels. It is 0 when there is no image, which makes onDraw draw nothing and
     * getFitScale return 1.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Zoom relative to fitting the view width.
     */
    private float mScale = 1f;
    /**
     * Bumped for every new image, so background work for an older one is dropped.
     */
    private volatile int mGeneration;
    /**
     * Task building the decoder for the latest setImageSource. releaseSource cancels it, and
     * onLoaded clears it when the result is still current.
     */
    private AsyncTaskRunner.LargeImageTask mInitTask;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Byte budget: an eighth of the heap limit, capped at 64 MB. For example, a 256 MB
        // maxMemory gives 32 MB, room for about 32 full 512x512 tiles at the default 4 bytes per
        // pixel.
        int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 64L * 1024 * 1024);
        mTileCache = new LruCache<String, Bitmap>(cacheBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures entries in bytes, so the budget above limits memory, not the number of
                // tiles.
                return value.getByteCount();
            }
        };
        // A clickable view's super.onTouchEvent consumes the touch, so events the detectors leave
        // unhandled still stay with this view.
        setClickable(true);
        setLongClickable(true);
    }

    /**
     * Supplies the zoom limits for each image.
     */
    public interface CriticalScaleValueHook {
        /**
         * sWidth and sHeight are the image size in pixels and viewScale is the fit-to-width factor
         * from getFitScale. The result is a zoom relative to that fit, so 1 means fit to width. It
         * is also called with 0 sizes when there is no image.
         */
        float getMinScale(LargeImageView largeImageView, int sWidth, int sHeight, float viewScale);

        /**
         * If the result is below the minimum, clampScaleValue raises it to the minimum.
         */
        float getMaxScale(LargeImageView largeImageView, int sWidth, int sHeight, float viewScale);
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        // The current mScale is not re-clamped here; the hook is first consulted at the next
        // resetScale, zoom or double tap.
        mScaleHook = hook;
    }

    /**
     * With gestures off, drags and pinches are ignored; taps and long presses still work.
     */
    public void setGestureEnabled(boolean enabled) {
        // Only onScaleBegin reads the flag for pinches, so a pinch already under way keeps zooming
        // after it is turned off.
        mGestureEnabled = enabled;
    }

    public void setImage(Drawable drawable) {
        // Releasing first stops a pending source task for an earlier image from replacing this
        // drawable later.
        releaseSource();
        mDrawable = drawable;
        if (drawable != null) {
            // Drawables without an intrinsic size, such as a colour, report -1. That is clamped to
            // 0, and onDraw then draws nothing.
            mImageWidth = Math.max(drawable.getIntrinsicWidth(), 0);
            mImageHeight = Math.max(drawable.getIntrinsicHeight(), 0);
        } else {
            mImageWidth = 0;
            mImageHeight = 0;
        }
        resetScale();
    }

    public void setImageDrawable(Drawable drawable) {
        setImage(drawable);
    }

    /**
     * Shows the image read from source. With keepCurrentImage the drawable shown now stays as a
     * placeholder until the source is ready; otherwise the view is blank meanwhile. A source that
     * cannot be read leaves the view as it is.
     */
    public void setImageSource(final RegionDecoderSource source, boolean keepCurrentImage) {
        // Bumps the generation and cancels any earlier init task, so only this call's result can
        // be shown.
        releaseSource();
        if (!keepCurrentImage) {
            mDrawable = null;
            mImageWidth = 0;
            mImageHeight = 0;
            resetScale();
        }
        // Captured after releaseSource bumped it. Any later setImage or setImageSource bumps it
        // again, which makes onLoaded discard this result.
        final int generation = mGeneration;
        // Largest width the thumbnail may have, at least 1.
        final int targetSize = Math.max(getResources().getDisplayMetrics().widthPixels, 1);
        mInitTask = new AsyncTaskRunner.LargeImageTask() {
            private BitmapRegionDecoder decoder;
            private Bitmap thumbnail;
            private int sample;

            @Override
            protected void runInBackground() {
                try {
                    decoder = source.createDecoder();
                    int width = decoder.getWidth();
                    int height = decoder.getHeight();
                    // The thumbnail is at most one screen width wide and at most about four
                    // million pixels, so long strips stay small; tiles add the detail.
                    sample = 1;
                    // Doubles the sample until both limits hold. Example: for a screen 1080 wide
                    // and an image 1200x30000, sample 1 is too wide; sample 2 gives 600x15000,
                    // which is 9,000,000 pixels and too many; sample 4 gives 300x7500, which is
                    // 2,250,000 pixels and fits.
                    while (width / sample > targetSize || (long) (width / sample) * (height / sample) > MAX_THUMBNAIL_PIXELS) {
                        sample *= 2;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    // Decodes the whole image in one call, reduced by the chosen sample.
                    thumbnail = decoder.decodeRegion(new Rect(0, 0, width, height), options);
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    // On any failure the half-built decoder is recycled and both results are
                    // nulled, so onLoaded leaves the view unchanged.
                    if (decoder != null) {
                        decoder.recycle();
                    }
                    decoder = null;
                    thumbnail = null;
                }
            }

            @Override
            protected void onLoaded() {
                // A newer image was set meanwhile; the decoder is recycled through the queue
                // rather than kept.
                if (generation != mGeneration) {
                    if (decoder != null) {
                        recycleLater(decoder);
                    }
                    return;
                }
                mInitTask = null;
                if (decoder == null) {
                    return;
                }
                // Compares aspect ratios within 0.01. The fit scale depends only on width, so an
                // equal ratio gives the same content height. Example: a 100x2000 placeholder and a
                // 1000x20000 source both have ratio 20, so the scroll position still lands on the
                // same part of the image.
                boolean sameSize = mImageWidth > 0 && mImageHeight > 0
                        && Math.abs((float) mImageHeight / mImageWidth - (float) decoder.getHeight() / decoder.getWidth()) < 0.01f;
                mDecoder = decoder;
                mThumbnail = thumbnail;
                mThumbnailSample = sample;
                // Dropping the placeholder switches onDraw to the decoder branch.
                mDrawable = null;
                mImageWidth = decoder.getWidth();
                mImageHeight = decoder.getHeight();
                // A placeholder of the same shape keeps the zoom and position the user has.
                if (sameSize) {
                    clampScroll();
                    invalidate();
                } else {
                    resetScale();
                }
            }
        };
        sTaskRunner.execute(mInitTask);
    }

    /**
     * Clears the image, zoom and position.
     */
    public void resetImage() {
        setImage(null);
    }

    public int getScrollRangeX() {
        // Content width minus view width, never below 0. At mScale 1 the content exactly fills the
        // width, so the range is 0 and sideways dragging only starts once zoomed in.
        return Math.max(0, Math.round(getContentWidth() - getWidth()));
    }

    public int getScrollRangeY() {
        // Example: for a 1000x5000 image in a 1080x1920 view, the fit scale is 1.08, the content
        // is 5400 high and the range is 3480.
        return Math.max(0, Math.round(getContentHeight() - getHeight()));
    }

    private void releaseSource() {
        // Bumped first, so tasks already queued or running see that their image is gone.
        mGeneration++;
        if (mInitTask != null) {
            sTaskRunner.cancel(mInitTask);
            mInitTask = null;
        }
        if (mDecoder != null) {
            recycleLater(mDecoder);
            mDecoder = null;
        }
        mThumbnail = null;
        // Tiles of the old image would otherwise be drawn under the same keys for the new one.
        mTileCache.evictAll();
        mPendingTiles.clear();
        // Stops a running fling so it cannot scroll the new image.
        mScroller.forceFinished(true);
    }

    /**
     * Recycles on the decode thread, after any tile decode already queued for this decoder.
     */
    private static void recycleLater(final BitmapRegionDecoder decoder) {
        sTaskRunner.execute(new AsyncTaskRunner.LargeImageTask() {
            @Override
            protected void runInBackground() {
                decoder.recycle();
            }
        });
    }

    private void resetScale() {
        // Starts every image at the minimum zoom, scrolled to the top-left corner.
        mScale = clampScaleValue(getMinScale());
        scrollTo(0, 0);
        invalidate();
    }

    private float getFitScale() {
        // Before the first layout or without an image, returns 1 so the scale arithmetic and hook
        // calls get a finite value.
        if (mImageWidth <= 0 || getWidth() <= 0) {
            return 1f;
        }
        // Example: a 1080-wide view and a 1200-wide image give 0.9.
        return (float) getWidth() / mImageWidth;
    }

    private float getDisplayScale() {
        return getFitScale() * mScale;
    }

    private float getContentWidth() {
        return mImageWidth * getDisplayScale();
    }

    private float getContentHeight() {
        return mImageHeight * getDisplayScale();
    }

    private float getMinScale() {
        return mScaleHook != null ? mScaleHook.getMinScale(this, mImageWidth, mImageHeight, getFitScale()) : DEFAULT_MIN_SCALE;
    }

    private float getMaxScale() {
        return mScaleHook != null ? mScaleHook.getMaxScale(this, mImageWidth, mImageHeight, getFitScale()) : DEFAULT_MAX_SCALE;
    }

    private float clampScaleValue(float scale) {
        float min = getMinScale();
        // If the hook's maximum is below its minimum, the maximum is raised to it, so the minimum
        // wins.
        float max = Math.max(min, getMaxScale());
        return Math.max(min, Math.min(max, scale));
    }

    private void clampScroll() {
        // Each axis is limited to 0 through its scroll range; scrollTo runs only if something
        // changed.
        int x = Math.max(0, Math.min(getScrollRangeX(), getScrollX()));
        int y = Math.max(0, Math.min(getScrollRangeY(), getScrollY()));
        if (x != getScrollX() || y != getScrollY()) {
            scrollTo(x, y);
        }
    }

    /**
     * Zooms to scale keeping the image point under (focusX, focusY) in place.
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        float oldDisplay = getDisplayScale();
        // Image pixel under the focus point, found by undoing the scroll, the centring offset and
        // the old scale.
        float imageX = (getScrollX() + focusX - offsetX()) / oldDisplay;
        float imageY = (getScrollY() + focusY - offsetY()) / oldDisplay;
        mScale = clampScaleValue(scale);
        float newDisplay = getDisplayScale();
        // Scrolls so that the same image pixel lands back under the focus. Example: going from
        // display scale 1 to 2 with scroll 0, focus at 500 and no offsets gives image x 500 and a
        // new scroll of 1000 - 500 = 500.
        scrollTo(Math.round(imageX * newDisplay + offsetX() - focusX), Math.round(imageY * newDisplay + offsetY() - focusY));
        // The zoom can ask for a scroll outside the new range, for instance when zooming out near
        // an edge.
        clampScroll();
        invalidate();
    }

    /**
     * Content narrower or shorter than the view is centred.
     */
    private float offsetX() {
        // Is non-zero only when the content is narrower than the view, which needs a hook minimum
        // below 1.
        return Math.max(0, (getWidth() - getContentWidth()) / 2f);
    }

    private float offsetY() {
        return Math.max(0, (getHeight() - getContentHeight()) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first real layout the fit scale and the hook's minimum change from their
        // zero-width values, so the zoom is reset. Later size changes keep mScale and only pull
        // the scroll back into range.
        if (oldw <= 0 && w > 0) {
            resetScale();
        } else {
            clampScroll();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImageWidth <= 0 || mImageHeight <= 0 || getWidth() <= 0) {
            return;
        }
        float display = getDisplayScale();
        int save = canvas.save();
        // Centring offset, so narrow or short content sits in the middle of the view.
        canvas.translate(offsetX(), offsetY());
        mDestRect.set(0, 0, getContentWidth(), getContentHeight());
        if (mDrawable != null) {
            // The drawable is stretched to the content rect, with its corner at the scroll origin.
            mDrawable.setBounds(0, 0, Math.round(mDestRect.right), Math.round(mDestRect.bottom));
            mDrawable.draw(canvas);
        } else if (mDecoder != null) {
            if (mThumbnail != null) {
                // The thumbnail is stretched over the whole content as a blurry base, and any
                // tiles already decoded are drawn over it.
                canvas.drawBitmap(mThumbnail, null, mDestRect, mPaint);
            }
            drawTiles(canvas, display);
        }
        canvas.restoreToCount(save);
    }

    private void drawTiles(Canvas canvas, float display) {
        int sample = 1;
        // Picks the largest power of two for which display times sample is at most 1, so each
        // decoded pixel still covers at least one screen pixel. Example: display 0.3 gives sample
        // 2, while any display of at least 0.5... is covered as follows: below 0.5 the sample
        // grows, and from just above 0.5 up it stays 1.
        while (display * sample * 2 <= 1) {
            sample *= 2;
        }
        // The thumbnail is sharp enough at this zoom.
        if (mThumbnail != null && sample >= mThumbnailSample) {
            return;
        }
        // Tile edge in image pixels; decoded at this sample, each tile comes out about 512 pixels
        // wide.
        int tile = TILE_SIZE * sample;
        // Visible area in image coordinates: the scroll with the centring offset removed, divided
        // by the display scale.
        float left = (getScrollX() - offsetX()) / display;
        float top = (getScrollY() - offsetY()) / display;
        float right = left + getWidth() / display;
        float bottom = top + getHeight() / display;
        int firstCol = Math.max(0, (int) (left / tile));
        // The last column is capped by the image width. Example: a width of 1200 with a 512 tile
        // gives columns 0 to 2.
        int lastCol = Math.min((mImageWidth - 1) / tile, (int) (right / tile));
        int firstRow = Math.max(0, (int) (top / tile));
        int lastRow = Math.min((mImageHeight - 1) / tile, (int) (bottom / tile));
        for (int row = firstRow; row <= lastRow; row++) {
            for (int col = firstCol; col <= lastCol; col++) {
                // Tiles on the right and bottom edges are cut at the image bounds.
                mTileRect.set(col * tile, row * tile, Math.min((col + 1) * tile, mImageWidth), Math.min((row + 1) * tile, mImageHeight));
                // The sample is part of the key, so tiles for different zoom levels can be cached
                // side by side.
                String key = sample + "_" + row + "_" + col;
                Bitmap bitmap = mTileCache.get(key);
                if (bitmap != null) {
                    mDestRect.set(mTileRect.left * display, mTileRect.top * display, mTileRect.right * display, mTileRect.bottom * display);
                    canvas.drawBitmap(bitmap, null, mDestRect, mPaint);
                } else {
                    // A copy is passed because mTileRect is overwritten in the next iteration
                    // while the task still needs the region.
                    requestTile(key, new Rect(mTileRect), sample);
                }
            }
        }
    }

    private void requestTile(final String key, final Rect region, final int sample) {
        if (!mPendingTiles.add(key)) {
            return;
        }
        final int generation = mGeneration;
        // Captured now because mDecoder can be replaced before the task runs.
        final BitmapRegionDecoder decoder = mDecoder;
        sTaskRunner.execute(new AsyncTaskRunner.LargeImageTask() {
            private Bitmap bitmap;

            @Override
            protected void runInBackground() {
                // mGeneration is volatile, so this background read sees a change made by
                // releaseSource and skips decoding for a replaced image.
                if (generation != mGeneration) {
                    return;
                }
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    bitmap = decoder.decodeRegion(region, options);
                } catch (RuntimeException | OutOfMemoryError e) {
                    bitmap = null;
                }
            }

            @Override
            protected void onLoaded() {
                // releaseSource already cleared the pending set, so a stale result is simply
                // dropped.
                if (generation != mGeneration) {
                    return;
                }
                mPendingTiles.remove(key);
                if (bitmap != null) {
                    mTileCache.put(key, bitmap);
                    // Redraws so the new tile replaces the thumbnail in its area.
                    invalidate();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; a result from either one counts as handled.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Once the finger lifts, the parent may intercept touches again for the next gesture.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Advances a fling started in onFling, one step per frame until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Lets a parent ask whether a drag toward the start (negative direction) or the end would
        // still move the image.
        return direction < 0 ? getScrollX() > 0 : getScrollX() < getScrollRangeX();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < getScrollRangeY();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling. Returning true keeps the detector delivering scroll and
            // fling events for this gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Waits until no second tap follows, so a double tap does not also click.
            return performClick();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            performLongClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!mGestureEnabled) {
                return false;
            }
            // Toggles between the smallest zoom and twice it (within the maximum).
            float min = getMinScale();
            // The 0.01 margin treats a zoom close to the minimum as the minimum. Example: with a
            // minimum of 1, a zoom of 1 goes to 2 (or the maximum if that is lower), and a zoom of
            // 1.5 goes back to 1.
            float target = mScale > min + 0.01f ? min : Math.min(getMaxScale(), min * 2);
            zoomTo(target, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mGestureEnabled) {
                return false;
            }
            // While the image can move sideways the pager must not take the drag.
            if (getScrollRangeX() > 0 || mScaleDetector.isInProgress()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX and distanceY are the previous position minus the current one, so moving
            // the finger up scrolls further down the image.
            scrollBy(Math.round(distanceX), Math.round(distanceY));
            clampScroll();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!mGestureEnabled) {
                return false;
            }
            // Velocities are negated because a finger moving down scrolls toward the top. The
            // fling is limited to the current scroll ranges.
            mScroller.fling(getScrollX(), getScrollY(), -Math.round(velocityX), -Math.round(velocityY),
                    0, getScrollRangeX(), 0, getScrollRangeY());
            postInvalidateOnAnimation();
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (!mGestureEnabled) {
                return false;
            }
            // A pinch always keeps the parent from intercepting until the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the change since the last event, so multiplying accumulates the
            // pinch; zoomTo clamps the result.
            zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
