/*
 * Shows each RecommendBean as a rounded image whose width leaves room for three tiles per row. A
 * click passes the currently bound bean's getPushBean(15) result to
 * PushTransferHelper.jumpActivity.
 */
package com.sina.anime.ui.factory.vip.openvip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.jump.PushTransferHelper;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class OpenVipRelationVipFactory extends AssemblyRecyclerItemFactory<OpenVipRelationVipFactory.MyItem> {


    @Override
    public boolean isTarget(@NonNull Object o) {
        return o instanceof RecommendBean;
    }

    @Override
    public MyItem createAssemblyItem(@NonNull ViewGroup viewGroup) {
        return new MyItem(R.layout.item_relation_vip_recommend, viewGroup);
    }

    /**
     * Static, so it holds no reference to the factory; its image view is filled by ButterKnife.
     */
    public static class MyItem extends AssemblyRecyclerItem<RecommendBean> {

        @BindView(R.id.iv_recommend)
        ImageView iv_recommend;

        public MyItem(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            // Binding in the constructor fills iv_recommend before onConfigViews or onSetData can
            // touch it.
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, RecommendBean recommendBean) {
            ImageLoader.loadRoundImage(getItemView().getContext(), recommendBean.image_url, 4, 0, iv_recommend);
        }

        private void onItemClick(Context context, View view) {
            PushTransferHelper.jumpActivity(context,getData().getPushBean(15));
        }

        @Override
        protected void onConfigViews(Context context) {
            getItemView().setOnClickListener(view -> onItemClick(context, view));
            // Both values come from dimension resources in pixels; totalPadding is counted twice
            // and totalWidth five times below.
            int totalPadding = getItemView().getResources().getDimensionPixelOffset(R.dimen.dimen_12dp);
            int totalWidth = getItemView().getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);
            // At density 3 on a 1080px screen: 1080 - 36*2 - 24*5 = 888, and 888 / 3 = 296px per
            // tile.
            int wantWidth = (ScreenUtils.getScreenWidth() - totalPadding*2 - totalWidth*5);
            getItemView().getLayoutParams().width = wantWidth / 3;
        }
    }
}
