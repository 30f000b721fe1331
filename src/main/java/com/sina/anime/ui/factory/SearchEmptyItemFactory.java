/*
 * Renders SearchComicItemBean entries as clickable rows showing a cover, a name and one line of
 * category tags. Each row gets a background drawable and a click listener in onConfigViews. A
 * click reports the row's adapter position and bean to the listener set through the chainable
 * setter. onSetData loads the cover and builds the tag text.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.search.SearchComicItemBean;
import com.sina.anime.ui.listener.OnSuperItemClickListener;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SearchEmptyItemFactory extends AssemblyRecyclerItemFactory<SearchEmptyItemFactory.MyItem> {
    private OnSuperItemClickListener onSuperItemClickListener;

    @Override
    public boolean isTarget(Object itemData) {
        return itemData instanceof SearchComicItemBean;
    }

    public SearchEmptyItemFactory setOnSuperItemClickListener(OnSuperItemClickListener o) {
        this.onSuperItemClickListener = o;
        return this;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.item_search_empty, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<SearchComicItemBean> {
        @BindView(R.id.img_bg)
        ImageView mImgBg;
        @BindView(R.id.textTitle)
        TextView mTextTitle;
        @BindView(R.id.textTag)
        TextView mTextTag;

        private Context mContext;

        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);

        }

        private void onItemClick(View view) {
            if (onSuperItemClickListener != null) {
                // The position comes from getAdapterPosition at click time, so it matches the
                // row's current place in the list.
                onSuperItemClickListener.onItemClicked(getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            getItemView().setBackgroundResource(R.drawable.touch_transparent_bg);
            getItemView().setOnClickListener(v -> onItemClick(v));
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());

        }

        @Override
        protected void onSetData(int i, SearchComicItemBean data) {
            ImageLoader.loadImage(getItemView().getContext(), data.cover, 0, mImgBg);
            mTextTitle.setText(data.name);

            // Shows at most the first three categories, joined by " | " with no trailing
            // separator: [A, B, C, D] gives "A | B | C", [A] gives "A", and an empty list leaves
            // the text empty.
            int maxSize = Math.min(3, data.catesList.size());
            String str = "";
            for (int index = 0; index < maxSize; index++) {
                str = str + ((index < maxSize - 1 ? data.catesList.get(index) + " | " : data.catesList.get(index)));
            }
            mTextTag.setText(str);
        }
    }
}
