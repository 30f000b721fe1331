/*
 * Draws each entry of a ticket ranking as a row with avatar, user name, ticket count and rank.
 * onFindViews binds the views and keeps the root, onConfigViews stores the context, and onSetData
 * fills the row. onSetData uses the position passed to it as the rank, so the data must be in rank
 * order with the leader first. Positions 0 to 2 show a medal drawable, and later positions show a
 * zero-padded number.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.vote.SoapRankListBean;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SoapRankFactory extends AssemblyRecyclerItemFactory<SoapRankFactory.MyItem> {
    @Override
    public boolean isTarget(@NonNull Object itemData) {
        return itemData instanceof SoapRankListBean.SoapRankBean;
    }

    @NonNull
    @Override
    public MyItem createAssemblyItem(@NonNull ViewGroup parent) {
        return new MyItem(R.layout.item_soap_rank, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<SoapRankListBean.SoapRankBean> {
        View rootView;
        private Context context;
        @BindView(R.id.useravaer)
        ImageView mUserAvaer;
        @BindView(R.id.userrank)
        TextView mUserRank;
        @BindView(R.id.username)
        TextView mUsername;
        @BindView(R.id.usersoapnum)
        TextView mUserSoapNum;

        public MyItem(@LayoutRes int itemLayoutId, @NonNull ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.context = context;
        }

        @Override
        protected void onFindViews() {
            rootView = getItemView();
            ButterKnife.bind(this, rootView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, SoapRankListBean.SoapRankBean bean) {
            // The listener does nothing, but setting it makes the row clickable.
            rootView.setOnClickListener(v -> {

            });
            ImageLoader.loadImageWithPlaceholder(getItemView().getContext(), bean.imageUrl, R.mipmap.bg_avatar_normal, mUserAvaer);
            mUsername.setText(bean.userName);
            mUserSoapNum.setText("节操卷：" + bean.ticketCount);
            // the first three ranks show a medal icon instead of a number
            Drawable dr = null;
            // context was stored by onConfigViews, so that call must come before any bind.
            if (i == 0) {
                dr = context.getResources().getDrawable(R.mipmap.soap_rank_1);
            } else if (i == 1) {
                dr = context.getResources().getDrawable(R.mipmap.soap_rank_2);
            } else if (i == 2) {
                dr = context.getResources().getDrawable(R.mipmap.soap_rank_3);
            }

            if (dr != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own minimum size.
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                mUserRank.setCompoundDrawables(dr, null, null, null);
                // Clearing the text stops a reused row from showing an old number beside the
                // medal.
                mUserRank.setText("");
            } else {
                // Each branch undoes what the other sets, because rows are reused. Position 3
                // gives "04" and position 99 gives "100".
                String ranks = String.format("%02d", i + 1);
                mUserRank.setText(ranks);
                mUserRank.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
