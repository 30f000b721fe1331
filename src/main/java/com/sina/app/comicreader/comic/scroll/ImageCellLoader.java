/*
 * Fetches a section's image for ImageCell through Glide, either whole at the cell size or as
 * separate slices. download starts a low-priority fetch of the full image, which can be used for
 * prefetch and retry. requestLoad asks for one position, cancelling a download that has not yet
 * started. mDownloadState moves from none to downloading, to started when Glide begins the fetch,
 * and to downloaded once any image arrives. mLoadTargets keeps in-flight slice targets so they can
 * be cancelled, and results go back through OnLoadListener. setSection must be called before
 * download or requestLoad have any effect.
 */
package com.sina.app.comicreader.comic.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.glide.ClipTransformation;
import com.sina.app.comicreader.glide.MinSizeCenterCrop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageCellLoader {
    /**
     * STATE_STATED means Glide has begun the full download; STATE_DOWNLOED means some image, whole
     * or slice, has been delivered.
     */
    public static final int STATE_NONE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_STATED = 2;
    private static final int STATE_DOWNLOED = 3;

    private Section mSection;
    /**
     * In-flight requests keyed by slice position; an entry is removed when its result or failure
     * arrives or when it is cancelled.
     */
    private Map<Integer, Target> mLoadTargets;
    private Target mDownloadTarget;
    private int mDownloadState;
    private Context mContext;
    private OnLoadListener mListener;

    /**
     * Created lazily and shared by every single-image request of this loader.
     */
    MinSizeCenterCrop mMinSizeCenterCrop;
    private int mWidth;
    private int mHeight;
    private int mCount;

    public ImageCellLoader(Context context, OnLoadListener listener) {
        mLoadTargets = new HashMap<>();
        mDownloadTarget = null;
        mDownloadState = STATE_NONE;
        mContext = context;
        mListener = listener;
    }

    private MinSizeCenterCrop getMinSizeCenterCrop() {
        if (mMinSizeCenterCrop == null) {
            mMinSizeCenterCrop = new MinSizeCenterCrop();
        }
        return mMinSizeCenterCrop;
    }

    /**
     * Leaves the loader idle with nothing pending; setSection calls it so results for a previous
     * section do not arrive later.
     */
    public void clear() {
        stopDownload();
        setDownloadState(STATE_NONE);
        if (!mLoadTargets.isEmpty()) {
            Iterator iter = mLoadTargets.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Target totalTarget = (Target) entry.getValue();
                Glide.with(mContext.getApplicationContext()).clear(totalTarget);
            }

            mLoadTargets.clear();
        }
    }

    public void download() {
        if (mSection == null) {
            return;
        }
        // A download is only started from the idle state with no slice request pending, so
        // repeated preDownload or retry taps do not stack requests.
        if (mDownloadState != STATE_NONE || !mLoadTargets.isEmpty()) {
            return;
        }

        if (mDownloadTarget != null) {
            Glide.with(mContext.getApplicationContext()).clear(mDownloadTarget);
            mDownloadTarget = null;
        }

        setDownloadState(STATE_DOWNLOADING);
        if (mContext == null) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap()
                .load(mSection.getTarget()).format(DecodeFormat.PREFER_ARGB_8888).priority(Priority.LOW);
        // Single images are fetched at the final cell size with the same crop that load uses;
        // split images are fetched full size at low priority and sliced later in load.
        if (mCount <= 1) {
            requestBuilder.override(mWidth, mHeight).transform(getMinSizeCenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        com.bumptech.glide.request.target.CustomTarget<Bitmap> downloadTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setDownloadState(STATE_DOWNLOED);
                mDownloadTarget = null;
                if (mListener != null) {
                    mListener.onDownloaded(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The started state makes requestLoad wait for this fetch instead of cancelling
                // it.
                if (mDownloadState == STATE_DOWNLOADING) {
                    setDownloadState(STATE_STATED);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // State returns to none before the listener runs, so a retry from the listener can
                // call download again.
                setDownloadState(STATE_NONE);
                mDownloadTarget = null;
                if (mListener != null) {
                    mListener.onDownloadFaild(mDownloadState);
                }
            }
        };
        // Stored before into(), which on a memory-cache hit completes at once and nulls it again.
        mDownloadTarget = downloadTarget;
        requestBuilder.into(downloadTarget);

    }

    private void load(final int position, Priority priority) {
        if (mCount > 1) { //切图
            // Equivalent to: the state is downloaded, or no slice is pending. Before the first
            // image arrives, only one slice request is in flight at a time; afterwards slices load
            // in parallel.
            if (!(mDownloadState != STATE_DOWNLOED && !mLoadTargets.isEmpty())) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap()
                        .load(mSection.getTarget())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .priority(priority)
                        .override(mWidth, Integer.MIN_VALUE)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new ClipTransformation(position, mCount, mWidth, mHeight, true));
                Target totalTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        mLoadTargets.remove(position);
                        if (mListener != null) {
                            mListener.onDownloadFaild(mDownloadState);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setDownloadState(STATE_DOWNLOED);
                        mLoadTargets.remove(position);
                        if (mListener != null) {
                            mListener.onLoaded(position, resource);
                            // The null bitmap prompts ImageCell to run another visibility pass for
                            // the remaining slices.
                            mListener.onDownloaded(null);
                        }
                    }
                };
                // Stored before into(), which completes at once (removing the entry) when the
                // slice is already in Glide's memory cache.
                mLoadTargets.put(position, totalTarget);
                requestBuilder.into(totalTarget);
            }
        } else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap()
                    .load(mSection.getTarget())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(priority)
                    .override(mWidth, mHeight)
                    .transform(getMinSizeCenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Target totalTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    mLoadTargets.remove(position);
                    if (mListener != null) {
                        mListener.onDownloadFaild(mDownloadState);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    setDownloadState(STATE_DOWNLOED);
                    mLoadTargets.remove(position);
                    if (mListener != null) {
                        mListener.onLoaded(position, resource);
                    }
                }
            };
            mLoadTargets.put(position, totalTarget);
            requestBuilder.into(totalTarget);
        }
    }

    public void requestLoad(final int position, Priority priority) {
        // Skips positions that already have a request, and waits while a started full download is
        // in progress.
        if (mSection == null || mLoadTargets.containsKey(position) || mDownloadState == STATE_STATED) {
            return;
        }
        // Cancels a full download that is only queued, leaving the state at none so load can
        // proceed.
        stopDownload();
        load(position, priority);
    }

    public void setSection(Section section, int count, int width, int height) {
        mSection = section;
        mCount = count;
        mWidth = width;
        mHeight = height;
        clear();
    }

    public void stopDownload() {
        // Only acts while a full download is queued or running; a finished or idle state is left
        // unchanged.
        if (mDownloadState == STATE_DOWNLOADING || mDownloadState == STATE_STATED) {
            if (mDownloadTarget != null) {
                Glide.with(mContext.getApplicationContext()).clear(mDownloadTarget);
                mDownloadTarget = null;
            }
            setDownloadState(STATE_NONE);
        }
    }

    public void stopLoad(int position) {
        if (mLoadTargets.containsKey(position)) {
            Target totalTarget = mLoadTargets.get(position);
            Glide.with(mContext.getApplicationContext()).clear(totalTarget);
            mLoadTargets.remove(position);
        }
    }

    private void setDownloadState(int state) {
        mDownloadState = state;
    }

    /**
     * Callbacks from Glide results back to the cell; onDownloadFaild receives the loader state at
     * the time of failure.
     */
    interface OnLoadListener {
        void onDownloaded(Bitmap bitmap);

        void onDownloadFaild(int downloadState);

        void onLoaded(int postion, Bitmap bitmap);

        void onLoaded(int position, Drawable drawable);
    }
}
