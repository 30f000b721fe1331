/*
 * Shows a list of images as full-screen ViewPager pages, reusing a pool of four page layouts by
 * position modulo four. A local image is opened straight from its file path. A remote image first
 * shows its cached thumbnail, if any, or a gray placeholder, then Glide downloads the full image
 * as a file with a progress ring. setLargeImage checks the downloaded file: GIFs go to a PhotoView
 * through Glide, and other images go to a tiled LargeImageView. The ImageBean flags
 * isLargeImgLoaded and isFirstLoadingLargeImg control when a tap on the failure text starts a
 * retry. The latest Glide target for each position is kept in mTargets so that destroyItem or
 * recylerTarget can cancel it.
 */
package com.sina.anime.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.view.PicturePreviewRelativeLayout;
import com.sina.anime.view.RingProgressBar;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.widget.largeView.LargeImageView;
import com.tortetor.common.widget.largeView.decoder.StreamRegionDecoderSource;

import image.loader.ImageLoader;
import app.image.gif.GifDecoder;
import app.image.gif.GifUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sources.glide.progress.ProgressTarget;

public class PicturePreviewPageAdapter extends PagerAdapter {
    /**
     * Holds one page per entry; getCount returns its size, so positions match indexes here.
     */
    private ArrayList<ImageBean> imgList;
    /**
     * This is the caller's list, stored without copying and filled in place with four layouts on
     * the first instantiateItem. Positions p and p+4 share the same layout.
     */
    private List<PicturePreviewRelativeLayout> views;

    private Activity mActivity;
    /**
     * Keyed by page position; a later load for the same position replaces the earlier target, so
     * only the newest request is cleared.
     */
    public HashMap<Integer, Target> mTargets = new HashMap<>();
    /**
     * Maps a large-image URL to the absolute path of its downloaded file; it is written after each
     * successful display of a large image.
     */
    private Map<String, String> fileMap = new HashMap<>();

    public PicturePreviewPageAdapter(Activity activity, @NonNull List<PicturePreviewRelativeLayout> list, @NonNull ArrayList<ImageBean> imgList) {

        this.views = list;
        this.imgList = imgList;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }


    /**
     * Returns the pooled layout itself as the page key, which isViewFromObject compares by
     * identity.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PicturePreviewRelativeLayout rootView;

        // attachToRoot is false, so the four layouts are only inflated here; each is attached to
        // the container further down when its turn comes.
        if(views.isEmpty()) {
            PicturePreviewRelativeLayout rootView1 = (PicturePreviewRelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.factory_pic_view, container, false);
            PicturePreviewRelativeLayout rootView2 = (PicturePreviewRelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.factory_pic_view, container, false);
            PicturePreviewRelativeLayout rootView3 = (PicturePreviewRelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.factory_pic_view, container, false);
            PicturePreviewRelativeLayout rootView4 = (PicturePreviewRelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.factory_pic_view, container, false);

            views.add(rootView1);
            views.add(rootView2);
            views.add(rootView3);
            views.add(rootView4);
        }

        //四个页面循环复用
        rootView = views.get(position % 4);

        // Position 6 takes pool index 2, the same layout as position 2, so the tag records which
        // position currently fills the layout.
        ImageBean imageBean = imgList.get(position);
        rootView.setTag(position);
        final LargeImageView largeImageView = rootView.findViewById(R.id.imageView);
        final PhotoView gifImage = rootView.findViewById(R.id.gif_image);

        final ImageView imgFailed = rootView.findViewById(R.id.imgFailed);

        final TextView mTextFailed = rootView.findViewById(R.id.textFailed);

        final RingProgressBar mProgressBar = rootView.findViewById(R.id.progressBar);

        // Zoom is held between 1x and 3x whatever the image and view sizes are.
        largeImageView.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMaxScale(LargeImageView largeImageView, int sWidth, int sHeight, float viewScale) {
                return 3.0f;
            }

            @Override
            public float getMinScale(LargeImageView largeImageView, int sWidth, int sHeight, float viewScale) {
                return 1.0f;
            }
        });
        // For local beans, large_img_url is treated as a file path and opened directly, with no
        // download or progress ring.
        if (imageBean.isLocal) {
            //本地图片直接显示大图
            setLargeImage(container.getContext(), imageBean, largeImageView, mProgressBar, imgFailed, mTextFailed,
                    rootView, gifImage, new File(imageBean.large_img_url));
        } else {
            //先加载小图，缓存住
            if (imageBean.isImgLoaded) {
                // The cached thumbnail is shown at once with gestures enabled. The large download
                // then starts with isShowGrayHolder false, so no gray placeholder covers the
                // thumbnail.
                Target imageTarget = ImageLoader.loadImage(container.getContext(), imageBean.img_url, 0,
                        new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                largeImageView.setImage(resource);
                                largeImageView.setGestureEnabled(true);
                                displayLargeImage(container.getContext(), position, imageBean,
                                        largeImageView, mProgressBar, imgFailed, mTextFailed, false, rootView, gifImage);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                //无需处理
                            }
                        });
                // Stored so that destroyItem can cancel it; when the thumbnail arrives,
                // displayLargeImage overwrites this entry with the large-image target.
                mTargets.put(position, imageTarget);
            } else {
                // With no thumbnail, a gray placeholder is shown. isFirstLoadingLargeImg is set so
                // that retry taps are ignored while this first load runs; a failure sets it back
                // to false.
                imgFailed.setVisibility(View.VISIBLE);
                mTextFailed.setVisibility(View.GONE);
                imageBean.isFirstLoadingLargeImg = true;
                displayLargeImage(container.getContext(), position, imageBean,
                        largeImageView, mProgressBar, imgFailed, mTextFailed, true, rootView, gifImage);
            }
        }

        mTextFailed.setOnClickListener(v -> retryLargeImage(imageBean, container, position, largeImageView, mProgressBar,
                imgFailed, mTextFailed, rootView, gifImage, v));

        setOneTapClick(largeImageView);

        largeImageView.setOnLongClickListener(v -> onImageLongPress(imageBean, v));
        gifImage.setOnLongClickListener(v -> onGifLongPress(imageBean, v));

        // A pooled layout can still be attached from an earlier page. addView throws if the child
        // already has a parent, so it is detached first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }

        container.addView(rootView);

        return rootView;
    }

    private void retryLargeImage(ImageBean imageBean, ViewGroup container, int position, LargeImageView largeImageView,
                                 RingProgressBar mProgressBar, ImageView imgFailed, TextView mTextFailed, PicturePreviewRelativeLayout rootView, PhotoView gifImage, View v) {
        // Taps within the debounce interval are dropped, so repeated taps don't start several
        // downloads.
        if (ClickUtil.isFastClick()) {
            return;
        }

        // A retry runs only when both flags are false, which onLoadFailed or a failure to open the
        // file leaves behind. A successful load sets both to true.
        if (!imageBean.isLargeImgLoaded && !imageBean.isFirstLoadingLargeImg) {
            displayLargeImage(container.getContext(), position, imageBean,
                    largeImageView, mProgressBar, imgFailed, mTextFailed, true,
                    rootView,
                    gifImage);
        }
    }

    private boolean onGifLongPress(ImageBean imageBean, View v) {
        imageLongClick(imageBean);
        // Returning false reports the long press as not consumed.
        return false;
    }

    private boolean onImageLongPress(ImageBean imageBean, View v) {
        imageLongClick(imageBean);
        return false;
    }

    /**
     * 加载大图
     */
    private void displayLargeImage(Context context, int position,
                                   ImageBean imageBean, LargeImageView largeImageView, RingProgressBar mProgressBar,
                                   ImageView imgFailed, TextView mTextFailed, boolean isShowGrayHolder,
                                   PicturePreviewRelativeLayout rootView, PhotoView gifImage) {

        // Each callback writes into the widgets of this page's layout, which were captured when
        // the page was built.
        ProgressTarget<File> target = new ProgressTarget<File>(imageBean.large_img_url) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);

                if (largeImageView == null) {
                    return;
                }

                largeImageView.setGestureEnabled(true);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextFailed.setVisibility(View.GONE);
                if (isShowGrayHolder) {
                    imgFailed.setVisibility(View.VISIBLE);
                } else {
                    imgFailed.setVisibility(View.GONE);
                }
                // The ring starts at 5, and onProgress ignores values up to 5. For example, a
                // report of 3 leaves it at 5, and 40 moves it to 40.
                mProgressBar.setProgress(5);
            }

            @Override
            public void onProgress(int progress) {
                if (mProgressBar == null) {
                    return;
                }

                if (progress > 5) {
                    mProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                super.onResourceReady(resource, transition);

                if (largeImageView == null) {
                    return;
                }

                setLargeImage(context, imageBean, largeImageView, mProgressBar, imgFailed, mTextFailed, rootView, gifImage, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (largeImageView == null) {
                    return;
                }
                // On failure, gestures are turned off, the image is reset and the failure text
                // becomes clickable. Clearing both flags lets retryLargeImage start a new
                // download.
                largeImageView.setGestureEnabled(false);
                mProgressBar.setVisibility(View.GONE);
                largeImageView.resetImage();
                imgFailed.setVisibility(View.VISIBLE);
                mTextFailed.setVisibility(View.VISIBLE);
                mTextFailed.setClickable(true);
                imageBean.isLargeImgLoaded = false;
                imageBean.isFirstLoadingLargeImg = false;
            }
        };

        // Integer.MIN_VALUE is Glide's original-size value, so the file is fetched without
        // downscaling.
        RequestBuilder<File> dr = Glide.with(context).asFile()
                .load(imageBean.large_img_url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        dr.into(target);
        // Replaces any thumbnail target stored for this position.
        mTargets.put(position, target);
    }

    private void setOneTapClick(View view) {
        view.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // overridePendingTransition is called after finish so that the given animations play as
        // the activity closes.
        mActivity.finish();

        mActivity.overridePendingTransition(R.anim.big_image_in, R.anim.big_image_out);
    }

    /**
     * 设置大图
     */
    private void setLargeImage(Context context, ImageBean imageBean, LargeImageView largeImageView,
                               RingProgressBar mProgressBar, ImageView imgFailed, TextView mTextFailed,
                               PicturePreviewRelativeLayout rootView, PhotoView gifImage, File resource) {
        boolean isGif;
        // Only the file header is checked here, and try-with-resources closes the stream. A read
        // error counts as not a GIF, so the file goes to the region decoder.
        try (FileInputStream gifStream = new FileInputStream(resource)) {
            isGif = GifUtils.isGif(gifStream);
        } catch (IOException e) {
            e.printStackTrace();
            isGif = false;
        }
        if (isGif) {
            // A GIF that is too large is loaded as a still bitmap; otherwise it plays animated.
            // Both paths load by URL through Glide with the disk cache set to ALL.
            if (GifUtils.isTooLarge(context, Uri.fromFile(resource))) {
                Glide.with(mActivity).asBitmap()
                        .load(imageBean.large_img_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(gifImage);
            } else {
                Glide.with(mActivity).asGif()
                        .load(imageBean.large_img_url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(gifImage);
            }
            largeImageView.setVisibility(View.GONE);
            gifImage.setVisibility(View.VISIBLE);
            // The flag on the layout records which of the two views is showing the page.
            rootView.isGif = true;
            // The GIF view gets the same tap-to-close handler as the large view.
            setOneTapClick(gifImage);
        } else {
            try {
                // A region decoder reads the file in tiles, so very large images show without
                // decoding the whole bitmap. If the file is missing, the failure text is shown.
                largeImageView.setImageSource(new StreamRegionDecoderSource(new FileInputStream(resource)), true);
            } catch (FileNotFoundException e) {
                // Mirrors onLoadFailed, so retry is allowed again. The early return skips the
                // success steps below.
                mProgressBar.setVisibility(View.GONE);
                imgFailed.setVisibility(View.VISIBLE);
                mTextFailed.setVisibility(View.VISIBLE);
                imageBean.isLargeImgLoaded = false;
                imageBean.isFirstLoadingLargeImg = false;
                return;
            }
            rootView.isGif = false;
            largeImageView.setVisibility(View.VISIBLE);
            gifImage.setVisibility(View.GONE);
        }

        // Reached after either the GIF or the still branch, so the progress ring and failure
        // widgets are hidden in both cases.
        mProgressBar.setVisibility(View.GONE);
        imgFailed.setVisibility(View.GONE);
        mTextFailed.setVisibility(View.GONE);

        fileMap.put(imageBean.large_img_url, resource.getAbsolutePath());

        imageBean.isLargeImgLoaded = true;
        imageBean.isFirstLoadingLargeImg = true;
    }

    /**
     * Returns the first frame when read reports 0, otherwise null. Any exception is caught and
     * also gives null.
     */
    private Bitmap decoderGif(File file) {
        try {
            GifDecoder gif = new GifDecoder();
            gif.setDecodeMode(GifDecoder.DEFAULT_DECODE_MODE);
            if (0 == gif.read(new FileInputStream(file))) {
                return gif.getFrame(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // Uses the same modulo-four mapping as instantiateItem. It empties both image views of the
        // pooled layout and drops the request stored for this position.
        int positionItem = position % 4;
        RelativeLayout rootView = views.get(positionItem);
        if (rootView != null) {
            LargeImageView largeImageView = rootView.findViewById(R.id.imageView);
            PhotoView gifImage = rootView.findViewById(R.id.gif_image);
            releaseImageViewResource(largeImageView, gifImage);
        }
        recylerTarget(position);

        System.gc();
        container.removeView(rootView);
    }

    /**
     * 释放图片引用，以便垃圾回收
     */
    private void releaseImageViewResource(LargeImageView imageView, PhotoView gifImage) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        if (null != gifImage) {
            gifImage.setImageDrawable(null);
        }
    }


    /**
     * A position of 0 or more clears only that entry. A negative position clears every stored
     * target through the application context and empties the map.
     */
    public void recylerTarget(int position) {
        if (position >= 0) {
            Target target = mTargets.get(position);
            if (null != target) {
                ImageLoader.clear(target);
                mTargets.remove(position);
            }
        } else {
            for (Map.Entry<Integer, Target> entry :
                    mTargets.entrySet()) {
                Glide.with(WeiBoAnimeApplication.gContext).clear(entry.getValue());
            }
            mTargets.clear();
        }
    }

    private void imageLongClick(ImageBean item) {
    }
}
