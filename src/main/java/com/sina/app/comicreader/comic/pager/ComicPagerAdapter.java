/*
 * Feeds a ViewPager with one page per comic image. A header page sits at adapter position 0 and a
 * footer page follows the last image, so section index i is shown at position i + 1. Chapters can
 * be added before or after the current sections, and the current item is shifted so the visible
 * page stays in place. Page views are recycled: destroyItem clears the Glide request and moves the
 * holder to mViewCache, and instantiateItem reuses a holder before inflating a new one. Each image
 * is loaded as a bitmap and then set on the main thread, drawn whole, or as tiles when it exceeds
 * the maximum texture size. Taps on the header and footer become left, right or centre actions on
 * the pager.
 */
package com.sina.app.comicreader.comic.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.sina.app.comicreader.R;
import com.sina.app.comicreader.comic.base.Status;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.comic.pager.gallery.GalleryViewPager;
import com.sina.app.comicreader.comic.pager.gallery.TileBitmapDrawable;
import com.sina.app.comicreader.comic.pager.gallery.TouchImageView;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ComicPagerAdapter<S extends Section> extends PagerAdapter {
    private Context mContext;
    private ComicPagerReaderFragment mFragment;
    private GalleryViewPager mViewPager;
    private PagerHeader mHeaderView;
    private PagerHeader mFooterView;

    /**
     * Sections in display order; each is shown at its index plus one.
     */
    private List<S> mSections = new ArrayList<>();

    /**
     * Detached holders, kept for instantiateItem to reuse.
     */
    private LinkedList<Holder> mViewCache = new LinkedList<>();
    /**
     * Holders currently attached, keyed by adapter position, so onPageSelected can reach the
     * neighbouring pages.
     */
    private HashMap<Integer, Holder> mHolders = new HashMap<>();
    /**
     * Parent size, which stays -1 until setParentSize is called.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public ComicPagerAdapter(ComicPagerReaderFragment fragment, GalleryViewPager viewPager) {
        mContext = fragment.getContext();
        mFragment = fragment;
        mViewPager = viewPager;
        // The adapter attaches itself to the pager as soon as it is built.
        mViewPager.setAdapter(this);

        mHeaderView = new PagerHeader(mContext, true);
        // The header and footer each get their own listener, because a listener stores the last
        // touch-down point of its own view.
        OnTouchListener listener = new OnTouchListener();
        mHeaderView.getView().setOnTouchListener(listener);
        mHeaderView.getView().setOnClickListener(listener);

        mFooterView = new PagerHeader(mContext, false);
        OnTouchListener listener1 = new OnTouchListener();
        mFooterView.getView().setOnTouchListener(listener1);
        mFooterView.getView().setOnClickListener(listener1);
    }

    private View getFooterView() {
        return mFooterView.getView();
    }

    private View getHeaderView() {
        return mHeaderView.getView();
    }

    /**
     * position is the section's page number within the chapter, not an adapter position. The first
     * match is shown, offset by one for the header; if nothing matches, the pager does not move.
     */
    public void scrollToSection(String chapter_id, int position) {
        if (mSections == null || mSections.isEmpty()) {
            return;
        }
        for (int i = 0; i < mSections.size(); i++) {
            Section section = mSections.get(i);
            if (section.chapter_id.equals(chapter_id) && section.position == position) {
                mViewPager.setCurrentItem(i + 1, false);
                return;
            }
        }
    }

    public void addChapterToTop(List<S> sections) {
        if (mSections.isEmpty()) {
            setSections(sections);
            return;
        }
        if (sections == null || sections.isEmpty()) {
            return;
        }

        // Adding at the front shifts every existing page right by the added count, so the current
        // item moves by the same amount to keep the same image on screen.
        mSections.addAll(0, sections);
        notifyDataSetChanged();
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + sections.size(), false);
    }

    public void addChapterToBottom(List<S> sections) {
        if (mSections.isEmpty()) {
            setSections(sections);
            return;
        }
        if (sections == null || sections.isEmpty()) {
            return;
        }
        // Adding at the end leaves the existing pages in place, so the current item is not
        // changed.
        mSections.addAll(mSections.size(), sections);
        notifyDataSetChanged();
    }

    /**
     * Splits a tap into regions. The centre box keeps a quarter of the width and height as margin
     * on each side: for a 1080 by 1920 view it spans x 270 to 810 and y 480 to 1440. Taps outside
     * it go left or right by which half of the width they fall in.
     */
    class OnTouchListener implements View.OnTouchListener, View.OnClickListener {
        private float x;
        private float y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onClick receives no coordinates, so the down position is remembered here. Returning
            // false lets the click still be delivered.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x = event.getX();
                y = event.getY();
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            int offsetX = v.getWidth() / 4;
            int offsetY = v.getHeight() / 4;
            Rect rect = new Rect(offsetX, offsetY, v.getWidth() - offsetX, v.getHeight() - offsetY);
            if (rect.contains((int) x, (int) y)) {
                mViewPager.onTouchImageViewClickCenter();
            } else if (x < v.getWidth() / 2) {
                mViewPager.onTouchImageViewClickLeft();
            } else if (x > v.getWidth() / 2) {
                mViewPager.onTouchImageViewClickRight();
            }
        }
    }

    /**
     * Views of one image page. The holder is stored as the view's tag, so destroyItem can find it
     * from the page object.
     */
    class Holder {
        public View itemView;
        public TextView tv;
        public TouchImageView iv;
        public Target target;
        public Section section;

        public Holder(View view) {
            itemView = view;
            tv = itemView.findViewById(R.id.item_text_view);
            iv = itemView.findViewById(R.id.item_img);
            itemView.setTag(this);
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        if (object == mHeaderView || object == mFooterView) {
            RequestManager requestManager = Glide.with(container.getContext());
            requestManager.clear(((View) object));
            container.removeView(((View) object));
        } else {
            Holder holder = (Holder) ((View) object).getTag();

            // Cancels any pending load before the holder is recycled for another page.
            if (holder.target != null) {
                RequestManager requestManager = Glide.with(container.getContext());
                requestManager.clear(holder.target);
            }
            holder.iv.setImageDrawable(null);
            container.removeView(holder.itemView);
            mViewCache.add(holder);
            // After a data change this position may already belong to a newer holder, so only a
            // matching entry is removed.
            if (mHolders.get(position) == holder) {
                mHolders.remove(position);
            }
        }
    }

    @Override
    public int getCount() {
        // Two extra pages for the header and footer. With no sections, only the header page
        // exists.
        if (mSections.size() > 0) {
            return mSections.size() + 2;
        }
        return 1;
    }

    public Status getEndStatus() {
        return mFooterView.getStatus();
    }

    public Section getItem(int position) {
        if (getSectionCount() > 0) {
            return mSections.get(getSectionPosition(position));
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // The header and footer report POSITION_NONE, so notifyDataSetChanged recreates them;
        // section pages keep the default result.
        if (object == mHeaderView || object == mFooterView || object == null) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public Status getLoadStartStatus() {
        return mHeaderView.getStatus();
    }

    public int getSectionCount() {
        return mSections.size();
    }

    /**
     * Maps an adapter position to a section index, clamping the header to the first section and
     * the footer to the last. With 5 sections, 0 gives 0, 3 gives 2 and 6 gives 4. Returns -1 when
     * there are no sections.
     */
    public int getSectionPosition(int position) {
        if (getSectionCount() > 0) {
            if (position == 0) {
                return 0;
            }
            if (position == getSectionCount() + 1) {
                return getSectionCount() - 1;
            }
            return position - 1;
        }
        return -1;
    }

    public List<S> getSections() {
        return mSections;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Position 0 is the header and position count + 1 is the footer. Both return their
        // PagerHeader objects, which destroyItem and getItemPosition compare against.
        if (position == 0) {
            container.addView(getHeaderView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return mHeaderView;
        }
        if (position == getSectionCount() + 1) {
            container.addView(getFooterView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return mFooterView;
        }
        Holder holder;
        Section item = getItem(position);
        // Reuses a recycled holder when one is available; otherwise inflates a page and caps its
        // zoom at 2.5 times.
        if (mViewCache.isEmpty()) {
            View view = View.inflate(mContext, R.layout.item_reader_pager, null);
            holder = new Holder(view);
            holder.iv.setMaxScale(2.5f);
        } else {
            holder = mViewCache.removeFirst();
        }
        container.addView(holder.itemView);

        // Integer.MIN_VALUE is Glide's original-size value, so with the parent size unknown the
        // bitmap is requested at full size.
        int targetWidth = Integer.MIN_VALUE;
        int targetHeight = Integer.MIN_VALUE;

        if (mHeight != -1 && mWidth != -1) {
            boolean b = mWidth > item.height;
            targetWidth = b ? item.width : mWidth;
            // The height keeps the image's aspect ratio for the chosen width. With a parent width
            // of 1080 and an 800 by 1200 image, the width becomes 1080 and the height 1200 * 1080
            // / 800 = 1620.
            targetHeight = (item.height * targetWidth) / item.width;
        }
        // The page label is one-based.
        holder.tv.setText(String.valueOf(item.position + 1));

        TileBitmapDrawable.setTag(holder.iv, item.url);
        if (!TextUtils.isEmpty(item.url)) {
            boolean areValidDimensions = (targetWidth <= ReaderUtils.getMaximumTextureSize() && targetHeight <= ReaderUtils.getMaximumTextureSize());

            final Holder holder1 = holder;
            // Images larger than the maximum texture size are drawn as tiles
            if (!areValidDimensions) {
                RequestListener e = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning true stops Glide from also notifying the target, so the page
                        // stays blank when loading fails.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, final Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // submit() calls back on a Glide worker thread, so the view is set on the
                        // main thread, and only while the page's request is not cleared.
                        holder1.iv.post(new Runnable() {
                            @Override
                            public void run() {
                                if (target.getRequest() == null) {
                                    return;
                                }
                                // The initialisation callbacks are left empty, so tile progress
                                // and errors are ignored.
                                TileBitmapDrawable.attachTileBitmapDrawable(holder1.iv, resource, null, new TileBitmapDrawable.OnInitializeListener() {
                                    @Override
                                    public void onError(Exception e) {

                                    }

                                    @Override
                                    public void onStartInitialization() {

                                    }

                                    @Override
                                    public void onEndInitialization() {

                                    }
                                });
                            }
                        });
                        return true;
                    }
                };
                // submit returns a future target. The bitmap arrives through the listener, and the
                // target is kept only so destroyItem can clear it.
                holder.target = Glide.with(mContext)
                        .asBitmap()
                        .load(item.url)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).listener(e)
                        .submit(targetWidth, targetHeight);
            } else {
                RequestListener e = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, final Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // As above: set on the main thread while the page's request is not cleared.
                        holder1.iv.post(new Runnable() {
                            @Override
                            public void run() {
                                if (target.getRequest() != null) {
                                    holder1.iv.setImageBitmap(resource);
                                }
                            }
                        });
                        return true;
                    }
                };
                holder.target = Glide.with(mContext)
                        .asBitmap()
                        .load(item.url)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).listener(e)
                        .submit(targetWidth, targetHeight);
            }
        }
        holder.section = item;
        // Recorded by position so onPageSelected can reset the neighbouring pages.
        mHolders.put(position, holder);
        // The item view is the page object that isViewFromObject matches.
        return holder.itemView;
    }

    public boolean isLoadingEndEnable() {
        return mFooterView.isLoadEnable();
    }

    public boolean isLoadingStartEnable() {
        return mHeaderView.isLoadEnable();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Resets the zoom of the pages on either side of the selected one, so a page zoomed earlier is
     * unzoomed when the user swipes back to it.
     */
    public void onPageSelected(int pos) {
        if (mHolders.containsKey(pos - 1)) {
            mHolders.get(pos - 1).iv.resetToInitialState();
        }
        if (mHolders.containsKey(pos + 1)) {
            mHolders.get(pos + 1).iv.resetToInitialState();
        }
    }

    public void setLoadEndStatus(Status status, String msg) {
        mFooterView.setStatus(status, msg);
    }

    public void setLoadStartStatus(Status status, String msg) {
        mHeaderView.setStatus(status, msg);
    }

    /**
     * The parameters come in the order height, then width.
     */
    public void setParentSize(int height, int width) {
        mHeight = height;
        mWidth = width;
    }

    public void setSections(List<S> sections) {
        setSections(sections, 0);
    }

    /**
     * Re-setting the adapter rebuilds every page. position is a section index, and +1 skips the
     * header. A null or empty list clears the data and leaves only the header page.
     */
    public void setSections(List<S> sections, int position) {
        // Cleared first, so the new list replaces the old one rather than being added to it.
        mSections.clear();
        if (sections != null && !sections.isEmpty()) {
            mSections.addAll(sections);
            mViewPager.setAdapter(this);
            mViewPager.setCurrentItem(position + 1, false);
        } else {
            mViewPager.setAdapter(this);
        }
    }
}
