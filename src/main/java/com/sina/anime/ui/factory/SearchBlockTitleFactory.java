/*
 * Renders SearchBlockTitleBean items as section-title rows, each with an optional divider above it
 * and an optional arrow. The bean's hasTopLine and isShowArrow flags decide which of the two show.
 * Tapping the arrow reports the row's bean to the listener set through
 * setOnSuperItemClickListener, which returns the factory for chaining. A touch listener dims the
 * arrow while it is pressed.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.search.SearchBlockTitleBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SearchBlockTitleFactory extends AssemblyRecyclerItemFactory<SearchBlockTitleFactory.MyItem> {
    /**
     * Shared by every row this factory creates; when it is null, arrow clicks are dropped.
     */
    private OnSuperItemClickListener onSuperItemClickListener;

    @Override
    public boolean isTarget(Object itemData) {
        return itemData instanceof SearchBlockTitleBean;
    }

    public SearchBlockTitleFactory setOnSuperItemClickListener(OnSuperItemClickListener o) {
        this.onSuperItemClickListener = o;
        return this;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.factory_search_block_title, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<SearchBlockTitleBean> {
        @BindView(R.id.viewLine)
        View mViewLine;
        @BindView(R.id.textTitle)
        TextView mTextTitle;
        @BindView(R.id.imgArrow)
        ImageView mImgArrow;
        private Context mContext;

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Dims the arrow to half opacity on press, and restores it on up, cancel or any other
         * non-move action. Returning false leaves the event to the view, so the click listener
         * still fires.
         */
        private boolean onArrowTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mImgArrow.setAlpha(0.5f);
            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                mImgArrow.setAlpha(1.0f);
            }
            return false;
        }

        private void onArrowClick(View v) {
            if (onSuperItemClickListener != null) {
                // The position passed is always 0, so listeners must tell sections apart by the
                // bean rather than by adapter position.
                onSuperItemClickListener.onItemClicked(0, getData());
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            mImgArrow.setOnTouchListener((v, event) -> onArrowTouch(v, event));
            mImgArrow.setOnClickListener(v -> onArrowClick(v));
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, SearchBlockTitleBean data) {
            // Both flags are applied on every bind, so a recycled row never keeps the previous
            // item's divider or arrow.
            mViewLine.setVisibility(getData().hasTopLine ? View.VISIBLE : View.GONE);
            mImgArrow.setVisibility(getData().isShowArrow ? View.VISIBLE : View.GONE);
            mTextTitle.setText(data.title);
        }

        public MyItem(View view) {
            super(view);
        }
    }
}
