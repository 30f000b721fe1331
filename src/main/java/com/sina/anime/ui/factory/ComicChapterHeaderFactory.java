/*
 * Builds the sort-order header row of a chapter list and keeps the ascending or descending choice.
 * The factory picks one of two layouts, depending on whether it serves the comic detail screen. It
 * remembers the last item it created so outside code can trigger the toggle through orderClick,
 * and it holds isDesc, which header items read on bind and flip on tap. A tap on the order icon or
 * its label flips isDesc, updates both views and reports the new order to the listener.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.base.BaseOnItemClickListener;
import com.sina.anime.bean.comic.ChapterHeaderBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.utils.ClickUtil;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ComicChapterHeaderFactory extends AssemblyRecyclerItemFactory<ComicChapterHeaderFactory.ChapterHeaderItem> {
    /**
     * Receives the four-argument onSelected call carrying the new order. It may be null, in which
     * case a toggle only changes the header itself.
     */
    BaseOnItemClickListener<ChapterHeaderBean> mListener;
    /**
     * Shared sort direction: true selects the icon and shows the descending label. Items flip this
     * field directly, so it stays the source of truth across rebinds.
     */
    public boolean isDesc;

    public ComicChapterHeaderFactory(boolean isDesc, boolean isComicDetail) {
        this.isDesc = isDesc;
        this.isComicDetail = isComicDetail;
    }

    @Override
    public boolean isTarget(Object itemData) {
        // Only ChapterHeaderBean rows are handled by this factory.
        return itemData != null && itemData instanceof ChapterHeaderBean;
    }

    public void orderClick() {
        if (headerItem != null) {
            // performClick runs the icon's click listener, so an outside call goes through the
            // same fast-click check, toggle and listener callback as a real tap. Nothing happens
            // until an item has been created.
            headerItem.mViewOrder.performClick();
        }
    }

    /**
     * Holds only the most recently created item, so with several headers orderClick reaches just
     * the latest one.
     */
    private ChapterHeaderItem headerItem;
    /**
     * Chooses the detail layout, enables the bottom waiting panel and skips the fast-click check.
     */
    private boolean isComicDetail;

    public void setListener(BaseOnItemClickListener<ChapterHeaderBean> listener) {
        mListener = listener;
    }

    @Override
    public ChapterHeaderItem createAssemblyItem(ViewGroup parent) {
        // Both layouts must provide every view id bound in ChapterHeaderItem.
        if (isComicDetail) {
            headerItem = new ChapterHeaderItem(R.layout.item_chapter_comic_detail_header, parent);
        } else {
            headerItem = new ChapterHeaderItem(R.layout.item_chapter_normal_header, parent);
        }
        return headerItem;
    }

    public class ChapterHeaderItem extends AssemblyRecyclerItem<ChapterHeaderBean> {
        @BindView(R.id.root)
        View root;

        @BindView(R.id.top)
        ConstraintLayout top;
        @BindView(R.id.textComicState)
        TextView mTextComicState;
        @BindView(R.id.textChapterNum)
        TextView mTextChapterNum;
        @BindView(R.id.viewOrder)
        ImageView mViewOrder;

        @BindView(R.id.bottom)
        ConstraintLayout bottom;
        @BindView(R.id.tvLeft)
        TextView tvLeft;
        @BindView(R.id.right)
        TextView right;
        @BindView(R.id.tvOrger)
        TextView tvOrger;
        @BindView(R.id.imgWhat)
        ImageView imgWhat;

        private Context mContext;

        public ChapterHeaderItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }


        @Override
        protected void onConfigViews(Context context) {
            mContext = context;

            // Icon and label share one toggle. Inside this class, orderClick refers to the private
            // method below, not to the factory's public one.
            mViewOrder.setOnClickListener(v -> onOrderIconClick(v));
            tvOrger.setOnClickListener(v -> onOrderTextClick(v));
        }

        private void onOrderIconClick(View v) {
            orderClick();
        }

        private void onOrderTextClick(View v) {
            orderClick();
        }


        private void orderClick() {
            // Outside the detail screen, taps that ClickUtil judges too fast are dropped. On the
            // detail screen the short-circuit means isFastClick is never consulted.
            if (!isComicDetail && ClickUtil.isFastClick()) {
                return;
            }
            // Writes the factory's field, so the next bind of any header shows the new direction.
            // Example: with isDesc false, one tap makes it true, selects the icon, sets the
            // descending label and calls onSelected with true.
            isDesc = !isDesc;
            mViewOrder.setSelected(isDesc);
            tvOrger.setText(isDesc ? "倒序" : "正序");
            if (mListener != null) {
                mListener.onSelected(mViewOrder, getAdapterPosition(), getData(), isDesc);
            }
        }

        @Override
        protected void onFindViews() {
            // ButterKnife finds the matching _ViewBinding class, which fills the @BindView fields.
            // This must run before onConfigViews uses mViewOrder and tvOrger.
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, ChapterHeaderBean chapterBean) {
            // Re-applied on every bind so a recycled view matches the current shared order.
            mViewOrder.setSelected(isDesc);
            tvOrger.setText(isDesc ? "倒序" : "正序");
            mTextComicState.setText(chapterBean.text1);
            mTextChapterNum.setText(chapterBean.text2);
            tvLeft.setText(chapterBean.waitAllDes);
            right.setText(chapterBean.waitFreeReadDes);


            // root and top are made visible on every bind in case a recycled view had them hidden.
            root.setVisibility(View.VISIBLE);
            top.setVisibility(View.VISIBLE);
            // Trace: on the detail screen with isShowWaiter true and the user logged out, bottom
            // shows and right is gone. Outside the detail screen, bottom is hidden regardless of
            // the bean.
            if (isComicDetail) {
                // bottom
                if (chapterBean.isShowWaiter) {
                    bottom.setVisibility(View.VISIBLE);
                    if (LoginHelper.isLogin()) {
                        right.setVisibility(View.VISIBLE);
                    } else {
                        right.setVisibility(View.GONE);
                    }
                } else {
                    bottom.setVisibility(View.GONE);
                }
            } else {
                bottom.setVisibility(View.GONE);
            }
            imgWhat.setOnClickListener(v -> {
            });


        }
    }
}
