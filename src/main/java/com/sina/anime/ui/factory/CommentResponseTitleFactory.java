/*
 * Renders the header row above comment replies. Any Integer item gets one TextView whose text and
 * style depend on the factory's isEmpty flag. It shows a centred invitation when there are no
 * replies and a left-aligned bold title otherwise. The flag is shared by all items, so after
 * setEmpty the row has to be rebound before the change shows.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class CommentResponseTitleFactory extends AssemblyRecyclerItemFactory<CommentResponseTitleFactory.Item> {

    private boolean isEmpty;
    private boolean isShowDivider = true;

    @Override
    public boolean isTarget(Object o) {
        return o instanceof Integer;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Returns the factory so the call can be chained where the factory is registered.
     */
    public CommentResponseTitleFactory setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
        return this;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.item_comment_response_titile, parent);
    }


    public class Item extends AssemblyRecyclerItem<Integer> {

        Context mContext;
        @BindView(R.id.textEmpty)
        TextView mTextEmpty;
        @BindView(R.id.viewLine)
        View mViewLine;
        float mDefaultTextSize;
        Typeface mDefaultTypeface;

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context mContext) {
            this.mContext = mContext;
            // The layout's own size and typeface are captured here, before any bind changes them,
            // so the empty branch can restore them. This needs the views already bound by
            // onFindViews.
            mDefaultTextSize = mTextEmpty.getTextSize();
            mDefaultTypeface = mTextEmpty.getTypeface();
            // 横线始终不显示
            if (isShowDivider) {
                mViewLine.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }
            mTextEmpty.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        protected void onSetData(int position, Integer integer) {
            // The Integer value is ignored, and only isEmpty decides the content.
            if (isEmpty) {
                mTextEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextEmpty.setText("抢先评论一个吧~");
                mTextEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
                mTextEmpty.setTypeface(mDefaultTypeface);
            } else {
                // The empty branch restores the size and typeface from the layout, so a rebound
                // holder does not keep the 18 size and bold face.
                mTextEmpty.setGravity(Gravity.LEFT);
                mTextEmpty.setText("全部回复");
                // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not
                // scaled a second time as sp.
                mTextEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.textsize_18));
                mTextEmpty.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

    }
}
