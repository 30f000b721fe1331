/*
 * Shows one comic section in the scroll reader: an image area, a retry button with the page
 * number, and an optional tucao layer drawn over the image. The cell sizes itself from the
 * section's width and height. Images taller than the maximum scroll height are split into several
 * stacked ImageViews, one per slice. The owning ComicScrollview drives loadImages and loadTucao
 * with its scroll position and scale. An ImageCellLoader fetches the full image or single slices
 * and reports back through OnLoadListener, and misLoaded records which positions already hold a
 * bitmap so later visibility passes skip them.
 */
package com.sina.app.comicreader.comic.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bytedance.applog.tracker.Tracker;
import com.sina.app.comicreader.R;
import com.sina.app.comicreader.comic.base.ReaderConstant;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.tucao.TucaoView;
import com.sina.app.comicreader.utils.ClipImageUtils;
import com.sina.app.comicreader.utils.NetworkUtils;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 滚动模式中图片显示布局，包含drawable图片显示容器、错误重试布局、吐槽布局
 * 支持长图分割计算显示（图片高度超过一定范围将分割为多个drawable），根据滚动状态、
 * 及ImageCell布局所在偏移量进行异步图片下载与切割图加载
 */
public class ImageCell<S extends Section> extends RelativeLayout implements ImageCellLoader.OnLoadListener {

    private static final int MAX_RETRY_COUNT = Integer.MAX_VALUE;
    private int mImgHeight;//实际图片高度
    private int mHeight; //实际占用高度
    private int mDiverPixelHeight;//每个section的间距
    private int mImgWidth;//实际图片宽度
    private int mWidth;

    private S mSection;
    /**
     * Number of slices; 1 means the image is shown whole in a single ImageView.
     */
    private int count = 1;

    /**
     * Positions whose view already holds a bitmap; an entry is removed whenever that view is
     * cleared, so the next visibility pass requests the slice again.
     */
    private Map<Integer, Boolean> misLoaded = new HashMap<>();

    /**
     * Slice position to ImageView, rebuilt by initImageViews; an empty map makes every visibility
     * check return false.
     */
    private Map<Integer, ImageView> mImageViews = new HashMap<>();
    private TextView mTextView;
    private Button mRetryButton;
    private LinearLayout mLinearLayout;
    private ImageCellLoader mLoader;

    private int mRetryCount = 0;
    //吐槽视图
    private TucaoView mTucaoView;
    private boolean mShowIndexWithRetyButton = true;

    public ImageCell(Context context, @NonNull S section, int width) {
        super(context);

        // A non-positive width falls back to the screen width.
        mWidth = width > 0 ? width : ReaderUtils.getScreenWidth(context);
        mDiverPixelHeight = ReaderUtils.dip2px(getContext(), 0.0F);

        setPadding(0, 0, 0, mDiverPixelHeight);

        inflate(context, R.layout.retry_btn, this);
        mRetryButton = findViewById(R.id.retryBtn);
        mTextView = findViewById(R.id.tv);
        mRetryButton.getLayoutParams();
        mRetryButton.setVisibility(GONE);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Offline taps only show a toast, and the button stays visible so the user can try
                // again.
                if (NetworkUtils.isConnected(v.getContext())) {
                    mLoader.download();
                    v.setVisibility(GONE);
                } else {
                    Toast.makeText(v.getContext(), "您目前的网络不太好呢~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mLoader = new ImageCellLoader(getContext(), this);
        if (ReaderConstant.TUCAO_ENABLE) {
            mTucaoView = new TucaoView(context);
            mTucaoView.setPadding(0, 0, 0, mDiverPixelHeight);
            addView(mTucaoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // Must run after mLinearLayout and mLoader exist, because setSection builds the image
        // views and configures the loader.
        setSection(section);
    }

    /**
     * 清除图片视图占用内存
     */
    private void clearDrawable() {
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) mLinearLayout.getChildAt(i);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * 根据图片宽高计算cell布局参数
     */
    private LinearLayout.LayoutParams getCellLayoutParams() {
        // The image is scaled to the cell width; ClipImageUtils derives the height from the
        // section's aspect ratio, and mHeight adds the section gap below it.
        mImgWidth = mWidth;
        mImgHeight = ClipImageUtils.getTargetHeight(mSection.width, mSection.height, mImgWidth);
        mHeight = mImgHeight + mDiverPixelHeight;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, getComputeHeight());
        return params;
    }

    private ComicScrollview getComicScrollView() {
        // The cell is expected to sit two levels below the ComicScrollview; until it is attached
        // that deep, this returns null and loading passes are skipped.
        return getParent() != null && getParent().getParent() != null
                ? (ComicScrollview) getParent().getParent() : null;
    }

    /**
     * 初始化imageview容器，若有分割则按分割个数生成对应数量的view，否则生成一个
     */
    private void initImageViews() {
        mImageViews.clear();
        // Extra child views left from a section with more slices are removed; the remaining
        // children are reused rather than recreated.
        if (mLinearLayout.getChildCount() > count) {
            mLinearLayout.removeViews(count, mLinearLayout.getChildCount() - count);
        }

        if (count <= 1) { //单张非分割
            ImageView imageView = (ImageView) mLinearLayout.getChildAt(0);
            if (imageView == null) {
                imageView = new ImageView(getContext());
                mLinearLayout.addView(imageView, LayoutParams.MATCH_PARENT, mImgHeight);
            } else {
                // A reused view may still carry slice sizing and a negative margin, so its size is
                // reset to fill the cell.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (linearParams != null) {
                linearParams.topMargin = 0;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mImageViews.put(0, imageView);
        } else { //分割
            LinearLayout.LayoutParams params;
            for (int position = 0; position < count; position++) {
                ImageView imageView = (ImageView) mLinearLayout.getChildAt(position);
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    mLinearLayout.addView(imageView);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int targetHeight = ClipImageUtils.getClipHeight(mImgHeight, count, position);
                // 非首张分割图向上重叠3像素
                int margin = position == 0 ? 0 : -3;
                params = new LinearLayout.LayoutParams(mWidth, targetHeight - margin);
                params.topMargin = margin;

                imageView.setLayoutParams(params);
                mImageViews.put(position, imageView);
            }
        }
    }

    /**
     * 预下载图片
     */
    public void preDownload() {
        // Only an untouched cell starts the full download; once any position is marked loaded,
        // nothing is requested here.
        if (mLoader != null && misLoaded != null) {
            if (misLoaded.size() == 0) {
                mLoader.download();
            }
        }
    }

    /**
     * Runs when the full download completes, and in split mode also after each slice arrives (the
     * loader then passes a null bitmap), so remaining visible slices get requested.
     */
    private void loadImages(Bitmap bitmap) {
        ComicScrollview parent = getComicScrollView();
        if (mImageViews.isEmpty() || parent == null) {
            return;
        }

        int scrollY = parent.getScrollY();
        float scale = parent.getScale();
        int parentHeight = parent.getHeight();
        // Extra margin around the viewport grows with zoom: at scale 1 and a 1000 px viewport it
        // is 250 px, and at scale 0.75 it is zero.
        float offset = parentHeight * (scale - 0.75F);
        if (isScaleVisible(scrollY, scale, parentHeight, offset)) {
            if (count <= 1) {
                // Single images are shown directly from the downloaded bitmap without a second
                // request.
                this.onLoaded(0, bitmap);
            } else {
                loadImages(scrollY, scale, parentHeight, offset, parent.getScrollState());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    /**
     * Drops load marks, cancels every loader request and releases bitmaps when the cell leaves the
     * window.
     */
    private void recycle() {
        misLoaded.clear();
        mLoader.clear();
        clearDrawable();
    }

    /**
     * Re-sends the parent's current scroll offsets as a scroll change, which reruns the visibility
     * pass and re-requests missing images; only done while the parent is idle. mRetryCount is
     * reset in setSection.
     */
    private boolean retryLoadImages() {
        ComicScrollview parent = getComicScrollView();
        if (parent != null && parent.isIdle()) {
            ++mRetryCount;
            int offsetX = parent.getScrollX();
            int offsetY = parent.getScrollY();
            parent.onScrollChanged(offsetX, offsetY, offsetX, offsetY);
            return true;
        }
        return false;
    }

    public int getComputeHeight() {
        return mHeight;
    }

    public S getSection() {
        return mSection;
    }

    /**
     * 隐藏该cell下所有图片，清除界面占用内存
     */
    public void hideImages() {
        // Every slice is cleared, and its loaded mark removed, so a later loadImages reloads it
        // from scratch.
        Iterator iter = mImageViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer position = (Integer) entry.getKey();
            ImageView imageView = (ImageView) entry.getValue();
            imageView.setImageDrawable(null);
            mLoader.stopLoad(position);

            misLoaded.remove(position);
        }
        mTextView.setVisibility(View.INVISIBLE);
    }

    public void hideTucao() {
        if (mTucaoView == null) {
            return;
        }
        mTucaoView.setVisibility(View.INVISIBLE);
    }

    public boolean isScaleVisible(int scrollY, float scale, int parentHeight, float offset) {
        // Checks against a window from one viewport above-edge down to two viewport heights,
        // widened by offset. Example: scale 1, height 1000, offset 250, scrollY 0: a cell with top
        // 2200 passes (1950 <= 2000), one with top 2400 does not.
        return !mImageViews.isEmpty() && (getBottom() * scale) + offset >= scrollY
                && (getTop() * scale) - offset <= scrollY + parentHeight + parentHeight;
    }

    public boolean isVisible(int scrollY, float scale, int parentHeight) {
        // Strict overlap with the current viewport only, with no prefetch margin.
        return !mImageViews.isEmpty() && (getBottom() * scale) > scrollY && (getTop() * scale) < scrollY + parentHeight;
    }

    @Override
    public void onDownloadFaild(int downloadState) {
        Context context = getContext();
        if (context != null && NetworkUtils.isConnected(getContext())) {
            retryLoadImages();
        } else {
            mRetryButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDownloaded(Bitmap bitmap) {
        loadImages(bitmap);
    }

    @Override
    public void onLoaded(int position, Bitmap bitmap) {
        // Results for positions no longer in mImageViews, for example after a section change, are
        // ignored.
        if (mImageViews.containsKey(position)) {
            mImageViews.get(position).setImageBitmap(bitmap);
            misLoaded.put(position, true);
            mRetryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded(int position, Drawable drawable) {
        if (mImageViews.containsKey(position)) {
            mImageViews.get(position).setImageDrawable(drawable);
            misLoaded.put(position, true);
            mRetryButton.setVisibility(GONE);
        }
    }

    /**
     * Resets the cell for a new section; the order matters because layout params compute
     * mImgHeight and mImgWidth, which decide count, which initImageViews and the loader both need.
     */
    public void setSection(@NonNull S section) {
        mSection = section;
        // Old load marks would otherwise stop the new section's images from being requested.
        misLoaded.clear();
        mTextView.setText(String.valueOf(section.position + 1));
        mRetryButton.setVisibility(GONE);
        setLayoutParams(getCellLayoutParams());

        int scrollHeight = ReaderUtils.getMaxScrollImageHeight(getContext());
        if (mImgHeight > scrollHeight) {
            count = ClipImageUtils.getClipCount(mImgHeight, mImgWidth);
        } else {
            count = 1;
        }
        initImageViews();
        // The loader clears its earlier download and slice requests here.
        mLoader.setSection(section, count, mImgWidth, mImgHeight);
        if ((mTucaoView != null)) {
            mTucaoView.setSection(section);
        }
        mRetryCount = 0;
        // Short cells, 160 dp or less, hide the page number while the retry button is visible.
        mShowIndexWithRetyButton = getComputeHeight() <= ReaderUtils.dip2px(getContext(), 160) ? false : true;
    }

    /**
     * 加载滚动可见范围内的分割图片，移出范围的图片释放
     *
     * @return 是否包含需要显示的图片
     */
    public boolean loadImages(int scrollY, float scale, int parentHeight, float buggerOffset, int scrollState) {
        boolean needLoader = false;

        Iterator iter = mImageViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer position = (Integer) entry.getKey();
            ImageView imageView = (ImageView) entry.getValue();

            // Slice bounds in parent scroll coordinates: the cell top plus the view's position
            // inside the linear layout, scaled, then widened by the offset.
            float imageBottom = (getTop() + imageView.getBottom()) * scale + buggerOffset;
            float imageTop = (getTop() + imageView.getTop()) * scale - buggerOffset;
            if (imageBottom >= scrollY && imageTop <= scrollY + parentHeight + parentHeight) {
                needLoader = true;
                if (!misLoaded.containsKey(position)) {
                    // Slices already inside the current viewport get IMMEDIATE only while
                    // scrolling is idle; slices in the lookahead area, or any slice during a
                    // scroll, get NORMAL.
                    Priority priority = scrollState == ReaderConstant.SCROLL_STATE_IDLE && (imageTop < scrollY + parentHeight) ?
                            Priority.IMMEDIATE : Priority.NORMAL;
                    mLoader.requestLoad(position, priority);
                }
            } else {
                // Slices outside the window release their bitmap and pending request to bound
                // memory.
                imageView.setImageDrawable(null);
                mLoader.stopLoad(position);
                misLoaded.remove(position);
            }
        }

        // The page number is shown unless the retry button is visible on a short cell.
        if ((mShowIndexWithRetyButton || mRetryButton.getVisibility() != View.VISIBLE)) {
            mTextView.setVisibility(View.VISIBLE);
        }

        return needLoader;
    }

    /**
     * 加载吐槽内容，按可见范围裁剪吐槽视图
     */
    public void loadTucao(int scrollY, float scale, int parentHeight, float offset) {
        if (mTucaoView == null) {
            return;
        }
        mTucaoView.setVisibility(View.VISIBLE);

        // Clip limits in the cell's own unscaled coordinates. Example: scale 1, offset 0, scrollY
        // 500, top 300, bottom 1300, viewport 600, height 1000: clipTop 200, clipBottom 1000 - 200
        // = 800.
        float clipTop = Math.max((scrollY - offset) / scale - getTop(), 0);
        float clipBottom = getComputeHeight() - Math.max((getBottom() - (scrollY + parentHeight + offset) / scale), 0);

        mTucaoView.setClipBound((int) clipTop, (int) clipBottom, mWidth);
    }

    public void stopDownload() {
        mLoader.stopDownload();
    }


}
