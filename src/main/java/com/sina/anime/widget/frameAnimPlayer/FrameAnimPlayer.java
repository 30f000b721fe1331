/*
 * Plays a list of images once as a frame animation inside an ImageView. play first checks that a
 * view and a non-empty list are set. On the first call it starts an asynchronous Glide load for
 * each position from startIndex onward, picking a network, file or drawable-resource path by the
 * url prefix. Each load callback writes into the shared position-to-drawable map, and once the map
 * has an entry for every list position the AnimationDrawable is built, attached to the view and
 * started or stopped by the last play flag. Later play calls only toggle that drawable until
 * setImageList or setImageView clears the parsed flag.
 */
package com.sina.anime.widget.frameAnimPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.tortetor.common.utils.LogUtil;

import image.loader.FileTarget;

import java.util.HashMap;
import java.util.List;

public class FrameAnimPlayer {
    /**
     * Frame length in milliseconds, used when an ImageBean's duration is zero or negative.
     */
    public static final int DEFAULT_DURATION = 1000;

    private List<ImageBean> mImageList;
    private ImageView mImageView;
    private AnimationDrawable mAnimDrawable;

    private Context mContext;

    /**
     * Last value passed to play; it is also read when the final load finishes after play has
     * returned.
     */
    private boolean isPlay;

    /**
     * Maps each list position to its frame, or to null for skipped or failed positions; its size
     * reaching the list size is the signal that loading is complete.
     */
    private HashMap<Integer, Drawable> mDrawables = new HashMap<>();
    /**
     * 起始播放帧
     */
    private int startIndex = 0;
    /**
     * True once parseImages has issued the loads for the current list and view.
     */
    private boolean isParsedImage = false;

    public List<ImageBean> getImageList() {
        return mImageList;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * 播放动画
     */
    public FrameAnimPlayer play(boolean play) {
        // Stored before the checks so that loads finishing later apply this value.
        isPlay = play;
        if (mImageView == null) {
            throw new RuntimeException("必须调用 setImageView(ImageView mImageView) 方法来设置容器");
        }
        if (mImageList == null || mImageList.size() <= 0) {
            throw new RuntimeException("必须调用 setImageList(List<ImageBean> mImageList) 方法来设置非空的图片集合");
        }
        // After the first call this toggles the existing drawable instead of loading the images
        // again.
        if (isParsedImage) {
            exeplay();
        } else {
            parseImages();
        }
        return this;
    }

    public FrameAnimPlayer setImageList(List<ImageBean> mImageList) {
        this.mImageList = mImageList;
        isParsedImage = false;
        mDrawables.clear();
        return this;
    }

    public FrameAnimPlayer setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
        isParsedImage = false;
        // The view must be non-null here; its context is reused for Glide and for resource lookup.
        mContext = mImageView.getContext();
        return this;
    }

    public FrameAnimPlayer setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }


    private void exeplay() {
        if (isPlay) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Maps a name to a drawable id in the app package after lowercasing it and turning '-' into
     * '_', so "Anim-01" looks up "anim_01"; null or empty input returns 0, and getIdentifier also
     * returns 0 when nothing matches.
     */
    private int getResourceDrawableId(Context context, @Nullable String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }

        String lowerStr = str.toLowerCase().replace("-", "_");
        int resourceId = context.getResources().getIdentifier(lowerStr, "drawable", context.getPackageName());
        return resourceId;
    }

    /**
     * The same completion check appears in loadSuccess, so whichever callback fills the last slot
     * builds the animation.
     */
    private void loadFailed(int i) {
        mDrawables.put(i, null);
        if (mImageList.size() == mDrawables.size()) {
            setAnimationDrawable();
        }
    }

    private void loadFileImage(ImageBean imageBean, int i) {
        if (imageBean.url.startsWith("file://")) {
            imageBean.url.replace("file://", "");
        }
        loadNetImage(imageBean, i);
    }

    private void loadNetImage(ImageBean imageBean, int i) {
        // Loads a Bitmap at immediate priority with full disk caching; either callback fills slot
        // i, so every started load counts toward completion.
        Glide.with(mContext)
                .asBitmap()
                .load(imageBean.url)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new FileTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        log("loadNetImage onLoadFailed " + i + " " + imageBean.url + "\n");
                        loadFailed(i);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        log("loadNetImage onResourceReady " + i + " " + imageBean.url);
                        loadSuccess(i, resource);
                    }

                });
    }

    private void loadResourceImage(ImageBean imageBean, int i) {
        int resourceId = getResourceDrawableId(mContext, imageBean.url);
        Glide.with(mContext)
                .asBitmap()
                .load(resourceId)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new FileTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        log("loadResourceImage onLoadFailed " + i + " " + imageBean.url + "\n");
                        loadFailed(i);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        log("loadResourceImage onResourceReady " + i + " " + imageBean.url);
                        loadSuccess(i, resource);
                    }
                });
    }

    private void loadSuccess(int i, Bitmap resource) {
        mDrawables.put(i, new BitmapDrawable(resource));
        if (mImageList.size() == mDrawables.size()) {
            setAnimationDrawable();
        }
    }

    private void log(String text) {
        LogUtil.logErrorTagged("FrameAnimPlayer", text);
    }

    private void parseImages() {
        isParsedImage = true;

        // An out-of-range start falls back to 0; with 5 images, a start of 5 or -1 becomes 0,
        // while 3 is kept.
        startIndex = startIndex > 0 && startIndex < mImageList.size() ? startIndex : 0;
        for (int i = 0, len = mImageList.size(); i < len; i++) {
            // Positions before startIndex are not loaded, but they get a null slot so the map
            // still reaches the list size.
            if (i >= startIndex) {
                ImageBean imageBean = mImageList.get(i);
                // A null url counts as an immediate failure so it does not stall completion.
                if (imageBean.url == null) {
                    loadFailed(i);
                    continue;
                }
                if (imageBean.url.startsWith("http")) {
                    loadNetImage(imageBean, i);
                } else if (imageBean.url.startsWith("file://")) {
                    loadFileImage(imageBean, i);
                } else {
                    loadResourceImage(imageBean, i);
                }
            } else {
                mDrawables.put(i, null);
            }
        }
    }

    private void setAnimationDrawable() {
        mAnimDrawable = new AnimationDrawable();
        // Walks the positions in list order so frames keep that order whatever order the loads
        // finished in; null slots are skipped, so playback begins at startIndex.
        for (int i = 0, len = mDrawables.size(); i < len; i++) {
            if (mDrawables.get(i) != null) {
                mAnimDrawable.addFrame(mDrawables.get(i), mImageList.get(i).duration > 0 ? mImageList.get(i).duration : DEFAULT_DURATION);
            }
        }
        // Plays a single pass and stays on the last frame.
        mAnimDrawable.setOneShot(true);
        mImageView.setImageDrawable(mAnimDrawable);
        // Applies the play flag that is current when the last load finishes.
        exeplay();
    }

    private void start() {
        // Does nothing while frames are still loading, and avoids restarting an animation that is
        // already running.
        if (mAnimDrawable != null && !mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    private void stop() {
        if (mAnimDrawable != null && mAnimDrawable.isRunning()) {
            mAnimDrawable.stop();
        }
    }

}
