/*
 * Item factory for the footer row of the floating reader list, drawn for SectionListBean items
 * with previous- and next-chapter buttons. The constructor fixes whether the current chapter is
 * the first or the last, along with the click listener. onSetData uses those two flags only to
 * choose the button colours. Taps are forwarded to the listener either way. After its first
 * measured layout the row grows to fill any space left below it in the parent.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.SectionListBean;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.statebutton.StateButton;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FloatReaderFooterFactory extends AssemblyRecyclerItemFactory<FloatReaderFooterFactory.FooterFactory> {
    /**
     * These flags are set only in the constructor. Showing another chapter's state needs a new
     * factory.
     */
    private boolean isFirstChapter;
    private boolean isLastChapter;

    /**
     * Called without a null check on each button tap, so it must be non-null.
     */
    private OnClickListener mOnClickListener;

    public FloatReaderFooterFactory(boolean isFirstChapter, boolean isLastChapter, OnClickListener listener) {
        this.isFirstChapter = isFirstChapter;
        this.isLastChapter = isLastChapter;
        this.mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onArrowLeftClick();

        void onArrowRightClick();
    }

    @Override
    public boolean isTarget(Object o) {
        if (o instanceof SectionListBean) {
            return true;
        }
        return false;
    }

    @Override
    public FooterFactory createAssemblyItem(ViewGroup parent) {
        // Each new holder also overwrites footerFactory, which therefore refers to the most
        // recently created one.
        return footerFactory = new FooterFactory(R.layout.include_flaot_reader_footer, parent);
    }

    class FooterFactory extends AssemblyRecyclerItem<SectionListBean> {
        @BindView(R.id.btnPre)
        StateButton mBtnPre;
        @BindView(R.id.btnNext)
        StateButton mBtnNext;

        public FooterFactory(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mBtnPre.setOnClickListener(view -> onPreClick(view));
            mBtnNext.setOnClickListener(view -> onNextClick(view));
            getItemView().setBackgroundColor(Color.WHITE);
            // Adds 16 dp to the layout's own top and bottom padding.
            getItemView().setPadding(getItemView().getPaddingLeft(), getItemView().getPaddingTop() + ScreenUtils.dpToPxRounded(16), getItemView().getPaddingRight(), getItemView().getPaddingBottom() + ScreenUtils.dpToPxRounded(16));

            // Stretches the row to the parent's bottom. For example, with a parent 1920 px tall, a
            // row bottom at 1500 and a row height of 300, the gap is 420, so the minimum height
            // becomes 720.
            getItemView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Waits for a pass in which the row is attached and has a height. The listener
                    // is then removed, even when there is no gap, so the row grows at most once.
                    if (getItemView() != null && getItemView().getParent() != null && getItemView().getHeight() > 0) {
                        int parentHeight = ((ViewGroup)getItemView().getParent()).getHeight();
                        int remainHeight = parentHeight - getItemView().getBottom();
                        if (remainHeight > 0) {
                            getItemView().setMinimumHeight(getItemView().getHeight() + remainHeight);
                        }
                        getItemView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        @Override
        protected void onFindViews() {
            // The super call runs before ButterKnife binds the fields.
            super.onFindViews();
            ButterKnife.bind(this, getItemView());
        }

        /**
         * Fires even on the first chapter; the grey style does not disable the button.
         */
        private void onPreClick(View view) {
            mOnClickListener.onArrowLeftClick();
        }

        private void onNextClick(View view) {
            mOnClickListener.onArrowRightClick();
        }

        @Override
        protected void onSetData(int position, SectionListBean data) {
            // Both branches use the same 1 dp stroke of colour 0x33000000. Only the text colour
            // differs: black when an earlier chapter exists, grey 0xff999999 on the first chapter.
            if (!isFirstChapter) {
                mBtnPre.setNormalStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnPre.setPressedStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnPre.setNormalStrokeColor(0x33000000);
                mBtnPre.setPressedStrokeColor(0x33000000);
                mBtnPre.setNormalTextColor(0xff000000);
                mBtnPre.setPressedTextColor(0xff000000);
            } else {
                mBtnPre.setNormalStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnPre.setPressedStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnPre.setNormalStrokeColor(0x33000000);
                mBtnPre.setPressedStrokeColor(0x33000000);
                mBtnPre.setNormalTextColor(0xff999999);
                mBtnPre.setPressedTextColor(0xff999999);
            }

            // When a next chapter exists, the stroke and text use the pink accent, with the stroke
            // at partial alpha. On the last chapter the button gets the same grey style as the
            // previous button.
            if (!isLastChapter) {
                mBtnNext.setNormalStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnNext.setPressedStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnNext.setNormalStrokeColor(0x99ff4d78);
                mBtnNext.setPressedStrokeColor(0x99ff4d78);
                mBtnNext.setNormalTextColor(0xffff4d78);
                mBtnNext.setPressedTextColor(0xffff4d78);
            } else {
                mBtnNext.setNormalStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnNext.setPressedStrokeWidth(ScreenUtils.dpToPxRounded(1));
                mBtnNext.setNormalStrokeColor(0x33000000);
                mBtnNext.setPressedStrokeColor(0x33000000);
                mBtnNext.setNormalTextColor(0xff999999);
                mBtnNext.setPressedTextColor(0xff999999);
            }
        }
    }

    /**
     * Set each time createAssemblyItem builds a holder.
     */
    private FooterFactory footerFactory;

}
