/*
 * A Fragment that hosts a ComicScrollview and stands between it and the host activity. It parses
 * each list of sections into a SectionGroup, caches the group by chapter id, and hands the view
 * one section or group at a time. The view's load-start and load-end callbacks come back here
 * first and are answered from that cache when possible; only then are they forwarded to the host.
 * The host must implement ComicListener, and onCreateView needs it already attached, because the
 * view is built with the host's header and footer. A network receiver registered on attach re-runs
 * checkLoad when connectivity returns while the fragment is resumed.
 */
package com.sina.app.comicreader.comic.scroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sina.app.comicreader.comic.base.BaseComicReader;
import com.sina.app.comicreader.comic.base.BaseHeader;
import com.sina.app.comicreader.comic.base.ComicListener;
import com.sina.app.comicreader.comic.base.Status;
import com.sina.app.comicreader.comic.messages.Chapter;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.comic.messages.SectionGroup;
import com.sina.app.comicreader.tucao.Tucao;
import com.sina.app.comicreader.utils.NetworkBroadcastReceiver;
import com.sina.app.comicreader.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * C and S are the chapter and section types passed straight through to the host listener.
 * Implementing ComicListener lets this fragment receive the scroll view's callbacks before the
 * host does.
 */
public class ComicScrollReaderFragment<C extends Chapter, S extends Section> extends Fragment implements BaseComicReader<S>, ComicListener<C, S> {

    /**
     * The host, set in onAttach and cleared in onDetach. Every forwarding method checks it for
     * null, so callbacks that arrive while detached are dropped.
     */
    private ComicListener<C, S> mListener;

    private ComicScrollview<C, S> mComicScrollview;

    /**
     * Cache of parsed chapters keyed by chapter id, filled by the addChapter variants and setDada.
     * A later put with the same id replaces the earlier group.
     */
    public Map<String, SectionGroup<S>> mSectionGroups = new HashMap<>();

    /**
     * When false, reaching the last group of a chapter without scrolling marks the edge NoMore
     * instead of asking the host to load. A cached neighbouring chapter is then only jumped to
     * when isScroll is true.
     */
    private boolean mLoadMoreEnable = true;

    /**
     * Kept here so a value set before the view exists is applied in onCreateView and returned by
     * isMenuHideEnable.
     */
    private boolean isMenuHideEnable = true;

    /** 网络状态监听，在onAttach时注册，在onDetach时注销 */
    private NetworkBroadcastReceiver mReceiver;

    public static ComicScrollReaderFragment newInstance(boolean loadMoreEnable) {
        ComicScrollReaderFragment fragment = new ComicScrollReaderFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreateView reads; a fragment created without these
        // arguments makes getArguments() return null there.
        bundle.putSerializable("loadMoreEnable", loadMoreEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is guarded by mReceiver, so if both onAttach overloads run, the receiver is
        // registered only once.
        if (context instanceof ComicListener) {
            mListener = (ComicListener) context;
            regitsterNetBroadcastReceiver();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ComicListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach(Context) 可能已经设置过监听，这里加以判断
        if (mListener == null) {
            if (activity instanceof ComicListener) {
                mListener = (ComicListener) activity;
                regitsterNetBroadcastReceiver();
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement ComicListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defaults to true when the key is absent.
        mLoadMoreEnable = getArguments().getBoolean("loadMoreEnable", true);

        mComicScrollview = new ComicScrollview(getContext(), mLoadMoreEnable, mListener.getCustomHeader(), mListener.getCustomFooter());
        mComicScrollview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing this routes the view's load and scroll callbacks through the cache logic in
        // onLoadStart and onLoadEnd.
        mComicScrollview.setOnLoadAndScrollListener(this);
        mComicScrollview.setMenuHideEnable(isMenuHideEnable);
        return mComicScrollview;
    }

    @Override
    public BaseHeader getCustomHeader() {
        // The view takes its header and footer from the host in onCreateView, not from these.
        return null;
    }

    @Override
    public BaseHeader getCustomFooter() {
        return null;
    }

    @Override
    public void addChapter(@NonNull List<S> sections) {
        if (mComicScrollview == null) {
            return;
        }

        // The view is given only the chapter's first section; the rest of the group stays cached
        // until onLoadEnd appends it.
        SectionGroup<S> sectionGroup = SectionGroup.parse(sections);
        mSectionGroups.put(sectionGroup.chapterId, sectionGroup);
        mComicScrollview.addChapter(sectionGroup.getFirst());
    }

    @Override
    public void addChapter(@NonNull List<S> sections, int index) {
        if (mComicScrollview == null) {
            return;
        }

        SectionGroup<S> sectionGroup = SectionGroup.parse(sections);
        mSectionGroups.put(sectionGroup.chapterId, sectionGroup);
        // getSectionWithIndex picks the section that the view opens at the given index.
        mComicScrollview.addChapter(sectionGroup.getSectionWithIndex(index), index);
    }

    @Override
    public void addChapterToBottom(@NonNull List<S> sections) {
        if (mComicScrollview == null) {
            return;
        }

        SectionGroup<S> sectionGroup = SectionGroup.parse(sections);
        mSectionGroups.put(sectionGroup.chapterId, sectionGroup);
        mComicScrollview.addChapterToBottom(sectionGroup.getFirst());
    }

    @Override
    public void addChapterToTop(@NonNull List<S> sections) {
        if (mComicScrollview == null) {
            return;
        }

        SectionGroup<S> sectionGroup = SectionGroup.parse(sections);
        mSectionGroups.put(sectionGroup.chapterId, sectionGroup);
        // Top insertion starts from the chapter's last section, so reading upward enters the
        // chapter at its end.
        mComicScrollview.addChapterToTop(sectionGroup.getLast());
    }

    @Override
    public void checkLoad() {
        if (mComicScrollview == null) {
            return;
        }

        // 消息的加入去重一下
        mComicScrollview.removeCallbacks(mCheckLoadRunnable);
        mComicScrollview.post(mCheckLoadRunnable);
    }

    Runnable mCheckLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while the view is mid-scroll or the fragment is hidden; the network receiver
            // and the host can call checkLoad at any time.
            if (mComicScrollview == null || !mComicScrollview.isIdle() || !isVisible()) {
                return;
            }

            // A zero-distance scroll runs the view's scroll handling without moving the content.
            mComicScrollview.smoothScrollByVertical(0, 0);
        }
    };

    @Override
    public Status getLoadEndStatus() {
        if (mComicScrollview == null) {
            // With no view yet, both edges report Ready.
            return Status.Ready;
        }
        return mComicScrollview.getEndStatus();
    }

    @Override
    public Status getLoadStartStatus() {
        if (mComicScrollview == null) {
            return Status.Ready;
        }
        return mComicScrollview.getStartStatus();
    }

    @Override
    public boolean isEmpty() {
        return mComicScrollview == null || mComicScrollview.isEmpty();
    }

    @Override
    public boolean isMenuHideEnable() {
        // Before the view exists, the stored flag is answered.
        return mComicScrollview == null ? isMenuHideEnable :  mComicScrollview.isMenuHideEnable();
    }

    @Override
    public void onDataInitialize() {
        if (mListener != null) {
            mListener.onDataInitialize();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener first makes every later forward a no-op.
        mListener = null;
        unregisterNetReceiver();
    }

    @Override
    public void onLayoutInitialize() {
        if (mListener != null) {
            mListener.onLayoutInitialize();
        }
    }

    /**
     * Example: chapter "A" cached with groups 0 to 2, and group 1's end reached with isScroll
     * false. hasNext(1) is true, so group 2 is appended and the end is marked Ready. At group 2
     * with loading disabled, the end is marked NoMore and the next chapter is still checked. If
     * nothing local applies, the host is asked only when loading is enabled or isScroll is true.
     */
    @Override
    public void onLoadEnd(@NonNull S section, boolean isScroll) {
        if (mSectionGroups != null && mSectionGroups.containsKey(section.chapter_id)) {
            if (!isScroll) {
                if (mSectionGroups.get(section.chapter_id).hasNext(section.groupIndex)) {
                    mComicScrollview.addChapterToBottom(mSectionGroups.get(section.chapter_id).getNext(section.groupIndex));
                    mComicScrollview.setLoadEndStatus(Status.Ready, null);
                    return;
                } else if (!mLoadMoreEnable) {
                    mComicScrollview.setLoadEndStatus(Status.NoMore, null);
                }
            }

            if (mListener != null) {
                // The host decides chapter order; this fragment's own getNextChapter is never used
                // for it.
                C nextChapter = mListener.getNextChapter(section.chapter_id);
                // 本地有数据；
                if (nextChapter != null && mSectionGroups.containsKey(nextChapter.chapter_id)) {
                    if (mLoadMoreEnable) {
                        // 支持自动加载
                        mComicScrollview.addChapterToBottom(mSectionGroups.get(nextChapter.chapter_id).getFirst());
                        mComicScrollview.setLoadEndStatus(Status.Ready, null);
                        return;
                    } else if (isScroll){
                        // 不支持加载，支持跳转
                        mComicScrollview.addChapter(mSectionGroups.get(nextChapter.chapter_id).getFirst());
                        return;
                    }
                }
            }
        }


        if (mLoadMoreEnable || isScroll) {
            if (mListener != null) {
                mListener.onLoadEnd(section, isScroll);
            }
        }
    }

    @Override
    public C getNextChapter(String chapterId) {
        return null;
    }

    /**
     * Mirror of onLoadEnd for the top edge. Previous groups and the previous chapter's last
     * section are inserted above, but a jump opens the previous chapter at its first section.
     */
    @Override
    public void onLoadStart(@NonNull S section, boolean isScroll) {
        if (mSectionGroups != null && mSectionGroups.containsKey(section.chapter_id)) {
            if (!isScroll) {
                if (mSectionGroups.get(section.chapter_id).hasPrevious(section.groupIndex)) {
                    mComicScrollview.addChapterToTop(mSectionGroups.get(section.chapter_id).getPrevious(section.groupIndex));
                    mComicScrollview.setLoadStartStatus(Status.Ready, null);
                    return;
                } else if (!mLoadMoreEnable) {
                    mComicScrollview.setLoadStartStatus(Status.NoMore, null);
                }
            }

            if (mListener != null) {
                C preChapter = mListener.getPreChapter(section.chapter_id);
                // 本地有数据；
                if (preChapter != null && mSectionGroups.containsKey(preChapter.chapter_id)) {
                    if (mLoadMoreEnable) {
                        // 支持自动加载
                        mComicScrollview.addChapterToTop(mSectionGroups.get(preChapter.chapter_id).getLast());
                        mComicScrollview.setLoadStartStatus(Status.Ready, null);
                        return;
                    } else if (isScroll){
                        // 不支持加载，支持跳转
                        mComicScrollview.addChapter(mSectionGroups.get(preChapter.chapter_id).getFirst());
                        return;
                    }
                }
            }
        }



        if (mLoadMoreEnable || isScroll) {
            if (mListener != null) {
                mListener.onLoadStart(section, isScroll);
            }
        }
    }

    @Override
    public C getPreChapter(String chapterId) {
        return null;
    }

    @Override
    public void onMenuShowChanged(boolean isShow) {
        if (mListener != null) {
            mListener.onMenuShowChanged(isShow);
        }
    }

    @Override
    public void onPayEnd(S section) {
        if (mListener != null) {
            mListener.onPayEnd(section);
        }
    }

    @Override
    public void onPayStart(S section) {
        if (mListener != null) {
            mListener.onPayStart(section);
        }
    }

    @Override
    public void onSectionChanged(S section, int offset) {
        if (mListener != null) {
            mListener.onSectionChanged(section, offset);
        }
    }

    @Override
    public void onVisibleSectionChanged(List<S> list) {
        if (mListener != null) {
            mListener.onVisibleSectionChanged(list);
        }
    }

    @Override
    public void resetStartEndStatus() {
        if (mComicScrollview == null) {
            return;
        }
        mComicScrollview.resetStartEndStatus();
    }

    @Override
    public void scrollToSection(String chapterId, int sectionIndexInChapter) {
        if (mComicScrollview == null) {
            return;
        }



        // scrollToSection returns false when the view does not hold that section. The cached
        // chapter is then loaded from that index, and nothing happens if the chapter is not cached
        // either.
        if (!mComicScrollview.scrollToSection(chapterId, sectionIndexInChapter) && mSectionGroups.containsKey(chapterId)) {
            mComicScrollview.addChapterArray(mSectionGroups.get(chapterId).getSectionsWithIndex(sectionIndexInChapter), sectionIndexInChapter);
        }
    }

    /**
     * Merges into the cache, overwriting groups with the same chapter id. A null map is ignored.
     */
    public void setDada(Map<String, SectionGroup<S>> sectionGroups){
        if (sectionGroups != null && mSectionGroups != null) {
            mSectionGroups.putAll(sectionGroups);
        }
    }

    @Override
    public void setLoadEndStatus(Status status, String messge) {
        if (mComicScrollview == null) {
            return;
        }
        mComicScrollview.setLoadEndStatus(status, messge);
    }

    @Override
    public void setLoadStartStatus(Status status, String message) {
        if (mComicScrollview == null) {
            return;
        }
        mComicScrollview.setLoadStartStatus(status, message);
    }

    @Override
    public void setMenuHideEnable(boolean menuHideEnable) {
        // Stored even without a view, so onCreateView can apply it later.
        isMenuHideEnable = menuHideEnable;
        if (mComicScrollview != null) {
            mComicScrollview.setMenuHideEnable(menuHideEnable);
        }
    }

    @Override
    public void setMenuShow(boolean isShow, boolean smooth) {
        if (mComicScrollview == null) {
            return;
        }
        mComicScrollview.setMenuShow(isShow, smooth);
    }

    @Override
    public void startLoadEnd() {
        if (mComicScrollview == null) {
            return;
        }
        // Both start calls pass true to the view.
        mComicScrollview.startLoadEnd(true);
    }

    @Override
    public void startLoadStart() {
        if (mComicScrollview == null) {
            return;
        }
        mComicScrollview.startLoadStart(true);
    }

    @Override
    public Tucao getTucao() {
        return null;
    }

    /**
     * Boxed overload of onMenuShowChanged, forwarded the same way as the primitive one.
     */
    @Override
    public void onMenuShowChanged(Boolean isShow) {
        if (mListener != null) {
            mListener.onMenuShowChanged(isShow);
        }
    }

    /** 网络恢复连接且处于Resume时，尝试加载一次 */
    private void regitsterNetBroadcastReceiver() {
        // Skips when already registered or when no context is available yet.
        if (mReceiver != null || getContext() == null) {
            return;
        }

        mReceiver = NetworkBroadcastReceiver.registerReceiver(getContext(), new NetworkBroadcastReceiver.Callback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts received while paused or still offline are ignored.
                if (isResumed() && NetworkUtils.isConnected(context)) {
                    checkLoad();
                }
            }
        });
    }

    private void unregisterNetReceiver() {
        if (mReceiver == null || getContext() == null) {
            return;
        }

        // unregister the broadcast receiver
        getContext().unregisterReceiver(mReceiver);
        // Clearing the field lets a later attach register a fresh receiver.
        mReceiver = null;
    }
}
