/*
 * Renders any String in the adapter's list as a footer row whose hint text is that string.
 * createAssemblyItem inflates the footer layout, onFindViews binds the cover and hint views, and
 * onSetData writes the text. The cover view is bound but left as the layout defines it.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class RecommendFooterFactory extends AssemblyRecyclerItemFactory<RecommendFooterFactory.MyItem> {

    @Override
    public boolean isTarget(Object itemData) {
        // Every String item, whatever its content, is shown by this factory.
        return itemData instanceof String;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.item_recommend_footer, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<String> {
        @BindView(R.id.imgCover)
        ImageView mImgCover;
        @BindView(R.id.textHint)
        TextView mTextHint;
        MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int i, String text) {
            mTextHint.setText(text);
        }
    }
}
