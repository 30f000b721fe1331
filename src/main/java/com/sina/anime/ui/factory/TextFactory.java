/*
 * Renders a fixed prompt row for each Integer in the adapter data. The value itself is never
 * shown, and every such row shows the same centred message inviting the first comment. Views are
 * bound in onFindViews before onConfigViews makes the text visible.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class TextFactory extends AssemblyRecyclerItemFactory<TextFactory.Item> {
    @Override
    public boolean isTarget(@NonNull Object itemData) {
        // Any Integer matches, whatever its value.
        return itemData instanceof Integer;
    }

    @NonNull
    @Override
    public Item createAssemblyItem(@NonNull ViewGroup parent) {
        Item item = new Item(R.layout.item_text, parent);
        return item;
    }

    public class Item extends AssemblyRecyclerItem<Integer> {
        Context mContext;
        @BindView(R.id.textEmpty)
        TextView mTextEmpty;

        public Item(@LayoutRes int itemLayoutId, @NonNull ViewGroup parent) {
            super(itemLayoutId, parent);
        }


        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // Runs once per created row and relies on mTextEmpty already being bound by
            // onFindViews.
            mTextEmpty.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, Integer bean) {
            // The bean is ignored, and gravity and text are reapplied on every bind.
            mTextEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
            mTextEmpty.setText("抢先评论一个吧~");
        }
    }
}
