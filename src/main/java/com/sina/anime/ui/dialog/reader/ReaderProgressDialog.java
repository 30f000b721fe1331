/*
 * Shows the reader's current chapter in a bottom dialog, with buttons to the previous and next
 * chapter. A button click asks the host for the current chapter id and passes it to onPreChapter
 * or onNextChapter. The dialog does not redraw after a click; its name and button states change
 * only when updateCurrentChapter runs again.
 */
package com.sina.anime.ui.dialog.reader;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.ui.listener.ReaderActivityListener;
import com.tortetor.common.utils.ClickUtil;

/**
 * 阅读进度弹窗: the current chapter's name with buttons to the previous and next chapter. The host
 * activity must be a ReaderActivityListener; it calls updateCurrentChapter when the chapter
 * changes.
 */
public class ReaderProgressDialog extends BaseDialog {

    private TextView mChapterName;
    private TextView mPreChapter;
    private TextView mNextChapter;

    @Override
    protected void configView(View view) {
        mChapterName = view.findViewById(R.id.progressChapterName);
        mPreChapter = view.findViewById(R.id.progressPreChapter);
        mNextChapter = view.findViewById(R.id.progressNextChapter);
        mPreChapter.setOnClickListener(v -> onChapterClick(true));
        mNextChapter.setOnClickListener(v -> onChapterClick(false));
        updateCurrentChapter();
    }

    /**
     * Null when the dialog is detached or the host does not implement ReaderActivityListener; both
     * callers return early in that case.
     */
    private ReaderActivityListener getReader() {
        return getActivity() instanceof ReaderActivityListener ? (ReaderActivityListener) getActivity() : null;
    }

    /**
     * Shows the reader's current chapter; the ends of the list disable their button.
     */
    public void updateCurrentChapter() {
        ReaderActivityListener reader = getReader();
        // A call before configView has found the views, or with no reader host, does nothing.
        if (mChapterName == null || reader == null) {
            return;
        }
        ChapterBean chapter = reader.getCurChapter();
        // A null current chapter leaves the name blank, while the buttons still follow
        // isFirstChapter and isLastChapter.
        mChapterName.setText(chapter != null ? chapter.chapter_name : "");
        mPreChapter.setEnabled(!reader.isFirstChapter());
        // Alpha follows the enabled state: 1 when the button is active, 0.4 when it is disabled at
        // an end of the list.
        mPreChapter.setAlpha(mPreChapter.isEnabled() ? 1f : 0.4f);
        mNextChapter.setEnabled(!reader.isLastChapter());
        mNextChapter.setAlpha(mNextChapter.isEnabled() ? 1f : 0.4f);
    }

    private void onChapterClick(boolean pre) {
        ReaderActivityListener reader = getReader();
        // Taps that ClickUtil.isFastClick reports as too close to the previous one are ignored,
        // and so are taps with no reader host.
        if (ClickUtil.isFastClick() || reader == null) {
            return;
        }
        if (pre) {
            // The current chapter id is read at the moment of the click, so the host moves from
            // wherever the reader is now.
            reader.onPreChapter(reader.getCurChapterId());
        } else {
            reader.onNextChapter(reader.getCurChapterId());
        }
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    @Override
    protected int getDialogTheme() {
        return R.style.BottomDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reader_progress;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }
}
