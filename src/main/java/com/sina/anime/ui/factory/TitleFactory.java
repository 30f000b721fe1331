/*
 * Shows each String in the adapter data as a centred title row. The background uses the divider
 * colour when the title contains "活动回顾" and setEndTitleWhite has not been given true, and white
 * otherwise. isWhite is read on each bind, so a change only affects rows bound afterwards.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class TitleFactory extends AssemblyRecyclerItemFactory<TitleFactory.Item> {

    /**
     * When true, every title row gets a white background, whatever its text.
     */
    private boolean isWhite = false;

    @Override
    public boolean isTarget(@NonNull Object itemData) {
        return itemData instanceof String;
    }

    public void setEndTitleWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    @NonNull
    @Override
    public Item createAssemblyItem(@NonNull ViewGroup parent) {
        item = new Item(R.layout.item_title, parent);
        return item;
    }

    private Item item;

    public class Item extends AssemblyRecyclerItem<String> {
        @BindView(R.id.textEmpty)
        TextView mTextEmpty;
        @BindView(R.id.id_rootview)
        LinearLayout mRootView;

        Context mContext;

        public Item(@LayoutRes int itemLayoutId, @NonNull ViewGroup parent) {
            super(itemLayoutId, parent);
        }


        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            mTextEmpty.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, String bean) {
            mTextEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
            // A null or empty title becomes an empty string, so the contains check below cannot
            // fail on null.
            if (TextUtils.isEmpty(bean))
                bean = "";
            // Both branches set a background, so a reused row never keeps the previous title's
            // colour.
            if (bean.contains("活动回顾") && !isWhite) {
                mRootView.setBackgroundResource(R.color.normal_divider);
            } else {
                mRootView.setBackgroundResource(R.color.white);
            }
            mTextEmpty.setText(bean);
        }
    }
}
