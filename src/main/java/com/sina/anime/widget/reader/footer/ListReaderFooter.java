/*
 * Builds the footer shown after a chapter in the list reader: previous/next chapter buttons, a
 * bookshelf button, a share button and a like button, inflated from a layout into this vertical
 * white LinearLayout. Clicks go to a ReaderActivityListener set through setListener; without one
 * they do nothing. setChapterId records which chapter the footer belongs to and should run before
 * taps or like updates. Previous/next pass mChapterId to the listener, and notifyChapterZan only
 * updates the like button when its chapter id matches.
 */
package com.sina.anime.widget.reader.footer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.ui.listener.ReaderActivityListener;
import com.sina.anime.utils.NumberFormatUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.statebutton.SelectedStateButton;

public class ListReaderFooter extends LinearLayout {
    /**
     * Null until setChapterId runs. It is compared with TextUtils.equals, so a null id matches
     * only a null chapterId.
     */
    public String mChapterId;
    private ChapterBean mChapterBean;
    private ReaderActivityListener mListener;
    private SelectedStateButton mBtnPre;
    private SelectedStateButton mBtnNext;
    private TextView btnFav;
    private View btnShare;
    private TextView btnLike;
    private String mComicId;

    public ListReaderFooter(Context context, String comicId) {
        super(context);
        mComicId = comicId;

        // Inflating into this view must come first, or the findViewById calls below would return
        // null.
        View.inflate(context, R.layout.include_list_reader_footer, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        mBtnPre = findViewById(R.id.btnPre);
        mBtnNext = findViewById(R.id.btnNext);
        btnFav = findViewById(R.id.btnFav);
        btnShare = findViewById(R.id.btnShare);
        btnLike = findViewById(R.id.btnLike);

        mBtnPre.setOnClickListener(this::onPreClick);
        mBtnNext.setOnClickListener(this::onNextClick);
        btnFav.setOnClickListener(this::onFavClick);
        btnLike.setOnClickListener(v -> {
            // TODO NOT SUPPORT
        });
        btnShare.setOnClickListener(this::onShareClick);
    }

    private void onPreClick(View view) {
        if (mListener != null) {
            mListener.onPreChapter(mChapterId);
        }
    }

    private void onNextClick(View view) {
        if (mListener != null) {
            mListener.onNextChapter(mChapterId);
        }
    }

    private void onFavClick(View view) {
        // Fast repeated taps are dropped before they reach the listener.
        if (ClickUtil.isFastClick()) return;
        if (mListener != null) {
            mListener.onFav("special");
        }
    }

    private void onShareClick(View view) {
        if (ClickUtil.isFastClick()) return;
        if (mListener != null) {
            mListener.onShare("special");
        }
    }

    /**
     * The label reads 已赞 or 点赞, and the formatted count is appended in parentheses only when
     * canShow is true.
     */
    private void setZanState(boolean isZan, long zanNum, boolean canShow) {
        btnLike.setSelected(isZan);
        StringBuilder builder = new StringBuilder();
        builder.append(isZan ? "已赞" : "点赞");
        if (canShow) {
            builder.append("(" + NumberFormatUtils.formatCountNum2(zanNum) + ")");
        }
        btnLike.setText(builder.toString());
    }

    public ComicDetailBean getComicDetailBean() {
        if (mListener != null) {
            return mListener.getComicDetail();
        }
        return null;
    }

    public void notifyChapterZan(String chapterId, long zanNum, boolean canShow) {
        if (TextUtils.equals(chapterId, mChapterId)) {
            // Always marks the button liked; a mismatched chapter id leaves the button untouched.
            setZanState(true, zanNum, canShow);
        }
    }

    public void setChapterId(@NonNull ChapterBean chapterId, boolean hasPre, boolean hasNext, boolean isVip) {
        mChapterId = chapterId.chapter_id;
        mChapterBean = chapterId;
        mBtnPre.setSelected(hasPre);
        // Pressed colors copy whichever of the selected or normal colors is current, so pressing a
        // button does not change its look from its resting state.
        mBtnPre.setPressedStrokeColor(mBtnPre.isSelected() ? mBtnPre.getSelectedStrokeColor() : mBtnPre.getNormalStrokeColor());
        mBtnPre.setPressedTextColor(mBtnPre.isSelected() ? mBtnPre.getSelectedTextColor() : mBtnPre.getNormalTextColor());
        mBtnNext.setSelected(hasNext);
        mBtnNext.setPressedStrokeColor(mBtnNext.isSelected() ? mBtnNext.getSelectedStrokeColor() : mBtnNext.getNormalStrokeColor());
        mBtnNext.setPressedTextColor(mBtnNext.isSelected() ? mBtnNext.getSelectedTextColor() : mBtnNext.getNormalTextColor());
        // forceLayout marks this view for re-measure on the next layout pass but does not request
        // one itself.
        forceLayout();
    }

    public void setFavView(boolean isFav, long favNum, boolean canShow) {
        // Returns if the bookshelf button is missing. Otherwise the label becomes 已加书架 or 加入书架,
        // plus the count when canShow is true.
        if (btnFav == null) return;
        btnFav.setSelected(isFav);
        StringBuilder builder = new StringBuilder();
        if (isFav) {
            builder.append("已加书架");
        } else {
            builder.append("加入书架");
        }
        if (canShow) {
            builder.append("(" + NumberFormatUtils.formatCountNum2(favNum) + ")");
        }
        btnFav.setText(builder.toString());
    }

    public void setListener(ReaderActivityListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public boolean isRecommendViewOnScreen() {
        return false;
    }
}
