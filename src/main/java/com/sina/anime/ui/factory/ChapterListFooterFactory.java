/*
 * Provides the chapter list footer: it claims any Integer in the data list as a chapter count and
 * shows that count as a title between two line views.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ChapterListFooterFactory extends AssemblyRecyclerItemFactory<ChapterListFooterFactory.Item> {

    @Override
    public boolean isTarget(Object o) {
        return o instanceof Integer;
    }

    @Override
    public Item createAssemblyItem(ViewGroup viewGroup) {
        return new Item(R.layout.chapter_list_footer, viewGroup);
    }

    public class Item extends AssemblyRecyclerItem<Integer> {


        @BindView(R.id.tvTitle)
        TextView tvTitle;

        Context mContext;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;

        public Item(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, Integer count) {

            // A count of 0 changes nothing, so the lines and title keep whatever state the layout
            // or an earlier bind left; a count of 12 gives the title 共12话. A null Integer throws
            // on unboxing in this comparison.
            if(count != 0){
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                tvTitle.setText("共" + count + "话");
            }
        }
    }
}
