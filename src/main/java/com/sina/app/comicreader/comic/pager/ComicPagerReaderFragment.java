/*
 * Runs a paged comic reader. onCreateView builds a GalleryViewPager and a ComicPagerAdapter, then
 * waits for the first layout with a nonzero size. At that point it passes the size to the adapter
 * and fires onLayoutInitialize, and only after that may chapters be added. Page callbacks report
 * the current section to the host's ComicListener and, at the first or last page, ask it to load
 * the previous or next chapter. Chapters sent for an edge while the pager is scrolling or away
 * from that edge are held in mDelayTopSections or mDelayBottomSection until scrolling settles on
 * that edge.
 */
package com.sina.app.comicreader.comic.pager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.sina.app.comicreader.comic.base.BaseComicReader;
import com.sina.app.comicreader.comic.base.ComicListener;
import com.sina.app.comicreader.comic.base.ReaderConstant;
import com.sina.app.comicreader.comic.base.Status;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.comic.pager.gallery.GalleryViewPager;
import com.sina.app.comicreader.comic.pager.gallery.TileBitmapDrawable;

import java.util.ArrayList;
import java.util.List;

public class ComicPagerReaderFragment<S extends Section> extends Fragment implements BaseComicReader<S>, ViewPager.OnPageChangeListener {
    /**
     * Host callbacks, taken from the attached context in onAttach and cleared in onDetach, so
     * direct uses check for null.
     */
    private ComicListener mListener;

    private GalleryViewPager mViewPager;
    private ComicPagerAdapter<S> mAdapter;
    /**
     * Last state from onPageScrollStateChanged; edge insertions only happen while this is idle.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Bottom chapters received while not idle on the last page; while non-null, onPageSelected
     * makes no new load-end request.
     */
    private List<S> mDelayBottomSection;
    /**
     * Top counterpart of mDelayBottomSection, applied when idle on page 0 and blocking load-start
     * requests until then.
     */
    private List<S> mDelayTopSections;

    /**
     * Every insertion needs the pager measured, which the global layout listener from onCreateView
     * confirms in the same pass that calls setParentSize.
     */
    private void checkAddible() {
        if (mViewPager.getHeight() <= 0 || mViewPager.getWidth() <= 0) {
            throw new IllegalStateException("Please confirm onLayoutInitialize had executed");
        }
    }

    public static ComicPagerReaderFragment newInstance(ArrayList<Section> sections) {
        ComicPagerReaderFragment fragment = new ComicPagerReaderFragment();
        return fragment;
    }

    /**
     * Resets both edge statuses to Ready, hands the list and position to the adapter, and posts
     * onDataInitialize so the host hears of it only after the current message finishes.
     */
    @Override
    public void addChapter(@NonNull List<S> sections, int position) {
        checkAddible();
        mAdapter.setLoadStartStatus(Status.Ready, null);
        mAdapter.setLoadEndStatus(Status.Ready, null);
        mAdapter.setSections(sections, position);
        if (mListener != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDataInitialize();
                }
            });
        }
    }

    @Override
    public void addChapter(@NonNull List<S> sections) {
        checkAddible();
        mAdapter.setLoadStartStatus(Status.Ready, null);
        mAdapter.setLoadEndStatus(Status.Ready, null);
        mAdapter.setSections(sections);
        if (mListener != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDataInitialize();
                }
            });
        }
    }

    /**
     * Prepends only when idle on page 0; otherwise the list is parked, and a second call before it
     * is applied replaces the first.
     */
    @Override
    public void addChapterToTop(@NonNull List<S> sections) {
        checkAddible();
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE && mViewPager.getCurrentItem() == 0) {
            mAdapter.addChapterToTop(sections);
            if (mListener != null) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDataInitialize();
                    }
                });
            }
        } else {
            mDelayTopSections = sections;
        }
    }

    /**
     * Re-runs onPageSelected for the current item, reporting its section again and repeating any
     * edge load request.
     */
    @Override
    public void checkLoad() {
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public void resetStartEndStatus() {
        mAdapter.setLoadStartStatus(Status.Ready, null);
        mAdapter.setLoadEndStatus(Status.Ready, null);
    }

    @Override
    public void scrollToSection(String sectionId, int progress) {
        mAdapter.scrollToSection(sectionId, progress);
    }

    @Override
    public void setLoadEndStatus(Status status, String errorMsg) {
        mAdapter.setLoadEndStatus(status, errorMsg);
    }

    @Override
    public void setLoadStartStatus(Status status, String errorMsg) {
        mAdapter.setLoadStartStatus(status, errorMsg);
    }

    @Override
    public void setMenuHideEnable(boolean enable) {
        // do nothing
    }

    @Override
    public void setMenuShow(boolean show, boolean animate) {
        mViewPager.setMenuShow(show, animate);
    }

    /**
     * Appends only when idle on the last page, otherwise parks the list in mDelayBottomSection,
     * overwriting any earlier one.
     */
    @Override
    public void addChapterToBottom(@NonNull List<S> sections) {
        checkAddible();
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE && mViewPager.getCurrentItem() == mAdapter.getCount() - 1) {
            mAdapter.addChapterToBottom(sections);
            // Runs selection again for the same index, since the appended pages may change what
            // the last page is and whether another load-end is due.
            onPageSelected(mViewPager.getCurrentItem());
            if (mListener != null) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onDataInitialize();
                    }
                });
            }
        } else {
            mDelayBottomSection = sections;
        }
    }

    @Override
    public boolean isEmpty() {
        // Reads as empty before onCreateView creates the adapter, and when the adapter holds two
        // or fewer pages.
        return mAdapter == null || mAdapter.getCount() <= 2;
    }

    @Override
    public boolean isMenuHideEnable() {
        return true;
    }

    @Override
    public Status getLoadEndStatus() {
        return mAdapter.getEndStatus();
    }

    @Override
    public Status getLoadStartStatus() {
        return mAdapter.getLoadStartStatus();
    }

    @Override
    public void startLoadEnd() {
        // Requests loading after the last section only when the adapter allows it, a listener is
        // attached and at least one section exists.
        if (mAdapter.isLoadingEndEnable() && mListener != null) {
            if (mAdapter.getSectionCount() > 0) {
                mListener.onLoadEnd(mAdapter.getSections().get(mAdapter.getSectionCount() - 1), false);
            }
        }
    }

    @Override
    public void startLoadStart() {
        // Mirror of startLoadEnd, anchored on the first section.
        if (mAdapter.isLoadingStartEnable() && mListener != null) {
            if (mAdapter.getSectionCount() > 0) {
                mListener.onLoadStart(mAdapter.getSections().get(0), false);
            }
        }
    }


    /**
     * Keeps a listener already set; the Context overload below always replaces it and throws if
     * the context is not a ComicListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mListener == null) {
            if (activity instanceof ComicListener) {
                mListener = (ComicListener) activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement ComicListener");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ComicListener) {
            mListener = (ComicListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ComicListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new GalleryViewPager(getContext());
        mViewPager.setListener(new GalleryViewPager.OnLockChangedListener() {
            @Override
            public void onMenuShowChanged(boolean isShow) {
                ComicPagerReaderFragment.this.onMenuShowChanged(isShow);
            }
        });
        mViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter = new ComicPagerAdapter<>(this, mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // Layout passes with zero size are ignored and the listener stays; the first sized pass
        // removes it, so setParentSize and onLayoutInitialize run once.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mViewPager.getHeight() > 0 && mViewPager.getWidth() > 0) {
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mAdapter.setParentSize(mViewPager.getHeight(), mViewPager.getWidth());
                    if (mListener != null) {
                        mListener.onLayoutInitialize();
                    }
                }
            }
        });
        // A click on the pager itself is only passed to the Tracker.
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
            }
        });
        return mViewPager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onMenuShowChanged(boolean isShow) {
        if (mListener != null) {
            mListener.onMenuShowChanged(isShow);
        }
    }

    /**
     * When scrolling settles, the adapter is told the current item before any pending chapter is
     * applied, and at most one edge is applied per settle.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mAdapter.onPageSelected(mViewPager.getCurrentItem());
            int currentItem = mViewPager.getCurrentItem();
            // The field is cleared after the call; because the state is now idle and the item is
            // 0, addChapterToTop inserts instead of parking the list again.
            if (currentItem == 0 && mDelayTopSections != null) {
                addChapterToTop(mDelayTopSections);
                mDelayTopSections = null;
            } else if (currentItem == mAdapter.getCount() - 1 && mDelayBottomSection != null) {
                addChapterToBottom(mDelayBottomSection);
                mDelayBottomSection = null;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * With 5 pages, position 4 calls startLoadEnd unless a bottom chapter is pending and position
     * 0 calls startLoadStart; with one page, position 0 only ever tries load-start.
     */
    @Override
    public void onPageSelected(int position) {
        Section section = mAdapter.getItem(position);
        if (section != null && mListener != null) {
            mListener.onSectionChanged(section, ReaderConstant.SCROLL_STATE_IDLE);
        }
        if (position == 0 && mDelayTopSections == null) {
            startLoadStart();
        } else if (position == mAdapter.getCount() - 1 && mDelayBottomSection == null) {
            startLoadEnd();
        }
    }

    /**
     * Clears the static tile bitmap cache on every pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        TileBitmapDrawable.clearCache();
    }
}
