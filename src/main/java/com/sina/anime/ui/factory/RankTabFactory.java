/*
 * Builds tab items for a ranking tab bar from LocationBean items, highlighting the tab whose
 * position equals selectPos. Clicks go to the TabRankView.OnTabClickListener set through
 * setOnSuperItemClickListener, together with the tab's position and data. The highlight moves only
 * when the caller updates selectPos and the rows are bound again.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.view.TabRankView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class RankTabFactory extends AssemblyRecyclerItemFactory<RankTabFactory.Item> {
    /**
     * Position of the highlighted tab, compared with each row's position in onSetData.
     * setSelectPos only stores it and does not redraw rows that are already bound.
     */
    public int selectPos;
    private TabRankView.OnTabClickListener onSuperItemClickListener;

    @Override
    public boolean isTarget(Object data) {
        return data instanceof LocationBean;
    }

    public RankTabFactory setOnSuperItemClickListener(TabRankView.OnTabClickListener onItemClickListener) {
        this.onSuperItemClickListener = onItemClickListener;
        return this;
    }

    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.item_tab_rank, parent);
    }

    public class Item extends AssemblyRecyclerItem<LocationBean> {

        @BindView(R.id.text)
        TextView mText;

        @BindView(R.id.viewBottom)
        View mViewBottom;

        public Item(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Clicks are dropped only when no listener is set; there is no fast-click filter, so every
         * tap reaches the listener.
         */
        private void handleItemClick(View v) {
            if (onSuperItemClickListener != null) {
                onSuperItemClickListener.onTabClick(getAdapterPosition(), getData());
            }
        }

        Context mContext;

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnTouchListener(new BtnEffectTouchListener());
            getItemView().setOnClickListener(this::handleItemClick);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int position, LocationBean data) {
            // The selected tab gets colour #FF3869, 18sp text and a visible underline. Every other
            // tab gets black 14sp text and an INVISIBLE underline, which keeps its layout space,
            // so the tab height stays the same in both states.
            if (position == selectPos) {
                mText.setTextColor(Color.parseColor("#FF3869"));
                mText.setTextSize(18);
                mViewBottom.setVisibility(View.VISIBLE);
            } else {
                mText.setTextColor(Color.parseColor("#000000"));
                mText.setTextSize(14);
                mViewBottom.setVisibility(View.INVISIBLE);
            }
            mText.setText(data.location_cn);
        }
    }
}
