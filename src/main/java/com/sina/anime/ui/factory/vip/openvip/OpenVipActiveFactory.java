/*
 * Shows each RecommendBean as a tile with a rounded image and its title, sized so two tiles fit
 * across the screen. Views are looked up in onFindViews. onConfigViews sets the click listener and
 * the width once per item view, and onSetData fills in the image and text on each bind. A click
 * passes the currently bound bean's getPushBean(15) result to PushTransferHelper.jumpActivity.
 */
package com.sina.anime.ui.factory.vip.openvip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.jump.PushTransferHelper;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class OpenVipActiveFactory extends AssemblyRecyclerItemFactory<OpenVipActiveFactory.Item> {

    @Override
    public boolean isTarget(@NonNull Object o) {
        return o instanceof RecommendBean;
    }

    @Override
    public Item createAssemblyItem(@NonNull ViewGroup viewGroup) {
        return new OpenVipActiveFactory.Item(R.layout.item_open_vip_active, viewGroup);
    }

    class Item extends AssemblyRecyclerItem<RecommendBean> {
        InkImageView mImage;
        TextView mText;

        public Item(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            // The super call runs first, then both fields are filled before onSetData uses them.
            super.onFindViews();
            mImage = (InkImageView) getItemView().findViewById(R.id.image);
            mText= (TextView) getItemView().findViewById(R.id.text);
        }

        @Override
        protected void onSetData(int i, RecommendBean recommendBean) {
            ImageLoader.loadRoundImage(getContext(), recommendBean.image_url, 4, 0, mImage);
            mText.setText(recommendBean.title);
        }

        private Context getContext(){
            return getItemView().getContext();
        }

        private void onItemClick(Context context, View view) {
            // getData() is read at click time, so the jump follows the bean bound most recently,
            // not the one present when the listener was set.
            PushTransferHelper.jumpActivity(context, getData().getPushBean(15));

        }

        @Override
        protected void onConfigViews(Context context) {
            getItemView().setOnClickListener(view -> onItemClick(context, view));
            // two items per row
            int wantWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(49));
            // Screen width minus 49dp, halved with integer division; on a 1080px screen at density
            // 3 that is (1080 - 147) / 2 = 466px.
            getItemView().getLayoutParams().width = wantWidth / 2;
        }
    }
}
