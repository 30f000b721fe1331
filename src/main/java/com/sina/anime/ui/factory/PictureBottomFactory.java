/*
 * Renders the bottom section of a picture detail list for PicDetailsBean items: a title over a
 * two-column staggered grid built from the bean's mPreviewBottomList. Each bind either builds a
 * new grid adapter for that list and shows the title, or hides the title and removes the grid's
 * adapter. Taps on the item view itself go to a listener whose body is empty.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.bean.pic.PicDetailsBean;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class PictureBottomFactory extends AssemblyRecyclerItemFactory {

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup viewGroup) {
        return createItem(viewGroup);
    }

    @Override
    public boolean isTarget(Object o) {
        // Any PicDetailsBean in the data list matches this factory.
        return o instanceof PicDetailsBean;
    }

    public PictureBottomFactory.Item createItem(ViewGroup parent) {
        return new PictureBottomFactory.Item(R.layout.ea, parent);
    }

    public class Item extends AssemblyRecyclerItem<PicDetailsBean> {
        @BindView(R.id.ob)
        RecyclerView mRecyclerView;

        @BindView(R.id.td)
        TextView mTextTitle;

        /**
         * Replaced on each non-empty bind and nulled on an empty one, so it follows the last bean
         * bound with a non-null value.
         */
        private AssemblyRecyclerAdapter mPreviewAdapter;

        Context mContext;

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // swallows clicks on the item view
            getItemView().setOnClickListener(Item::ignoreClick);
        }

        final static void ignoreClick(View view) {

        }

        @Override
        protected void onSetData(int position, PicDetailsBean data) {
            // A null bean leaves the views as the previous bind set them, which on a recycled item
            // may be another bean's grid.
            if (data != null) {
                // A null or empty preview list hides the title and clears the grid's adapter.
                if (data.mPreviewBottomList != null && !data.mPreviewBottomList.isEmpty()) {
                    mTextTitle.setVisibility(View.VISIBLE);
                    bindPreviewList(data);
                } else {
                    mTextTitle.setVisibility(View.GONE);
                    mPreviewAdapter = null;
                    mRecyclerView.setAdapter(null);
                }
            }
        }

        private void bindPreviewList(PicDetailsBean data) {
            // A fresh layout manager and adapter are built on every bind, with two columns
            // scrolling vertically, so a recycled item does not keep the previous bean's grid.
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            mPreviewAdapter = new AssemblyRecyclerAdapter(data.mPreviewBottomList);
            mRecyclerView.setAdapter(mPreviewAdapter);

        }

    }
}
