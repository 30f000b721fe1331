/*
 * Supplies the RecyclerView rows for share options, where each ShareType in the adapter data is
 * drawn by a MyItem showing its label and icon. onFindViews binds the views, and onConfigViews
 * attaches the click listener to the bound item field, so it relies on onFindViews having run
 * first. A tap that passes the fast-click check is handed, with the row's current ShareType, to
 * the listener set on the factory.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.sharesdk.share.ShareType;
import com.sina.anime.ui.dialog.ShareDialog;
import com.tortetor.common.utils.ClickUtil;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ShareItemFactory extends AssemblyRecyclerItemFactory<ShareItemFactory.MyItem> {
    /**
     * Shared by all rows, since MyItem is an inner class and reads this field when a tap happens.
     */
    private ShareDialog.OnItemClick mListener;

    @Override
    public boolean isTarget(@NonNull Object itemData) {
        return itemData instanceof ShareType;
    }

    /**
     * Returns the factory so calls can be chained. A listener set later still reaches rows already
     * created.
     */
    public ShareItemFactory setItemClickListener(ShareDialog.OnItemClick listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public MyItem createAssemblyItem(@NonNull ViewGroup parent) {
        return new MyItem(R.layout.factory_share_type, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<ShareType> {
        Context mContext;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.text)
        TextView text;

        public MyItem(@LayoutRes int itemLayoutId, @NonNull ViewGroup parent) {
            super(itemLayoutId, parent);
        }




        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            item.setOnClickListener(view->{handleClick(view);});
        }

        private void handleClick(View view) {
            // ignore rapid repeated taps
            if(ClickUtil.isFastClick()){
                return;
            }
            // With no listener set, a tap is dropped after the fast-click check.
            if (mListener != null) {
                // getData returns the ShareType last passed to onSetData, so a reused row reports
                // the option it shows now.
                mListener.onItemClick(getData());
            }
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, ShareType bean) {
            // bean.icon is used as a drawable resource id.
            text.setText(bean.mess);
            icon.setImageResource(bean.icon);
        }
    }
}
