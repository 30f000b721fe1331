/*
 * Shows each RecommendBean as one clickable ad image with rounded corners. The size passed to the
 * constructor is read by every item in onConfigViews to pick the image's aspect ratio, so all
 * items from one factory get the same shape. Clicking hands the bean and the item's context to
 * jumpToPush.
 */
package com.sina.anime.ui.factory.vip.openvip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class OpenViewRecommendFactory extends AssemblyRecyclerItemFactory<OpenViewRecommendFactory.OpenViewRecommendItem> {
    /**
     * 1 and 2 each pick their own ratio; any other value, including 0, falls to the 114:152 case.
     */
    int size;
    public OpenViewRecommendFactory(int i) {
        size = i;
    }

    @Override
    public boolean isTarget(@NonNull Object o) {
        return o instanceof RecommendBean;
    }

    @Override
    public OpenViewRecommendItem createAssemblyItem(@NonNull ViewGroup viewGroup) {
        return new OpenViewRecommendItem(R.layout.item_open_vip_bottom_recommend, viewGroup);
    }

    public class OpenViewRecommendItem extends AssemblyRecyclerItem<RecommendBean> {
        InkImageView adView;

        public OpenViewRecommendItem(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            adView = (InkImageView) getItemView().findViewById(R.id.adView);
        }

        @Override
        protected void onConfigViews(Context context) {
            // The cast needs adView's parent to be a ConstraintLayout; dimensionRatio is
            // width:height, so a 359px-wide slot with size 1 gets a height of 96px.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adView.getLayoutParams();
            if(size == 1){
                layoutParams.dimensionRatio = "359:96";
            }else if(size == 2){
                layoutParams.dimensionRatio = "177:99";
            }else {
                layoutParams.dimensionRatio = "114:152";
            }
            // Setting the params back makes the view lay out again with the new ratio.
            adView.setLayoutParams(layoutParams);
        }

        private void onAdClick(RecommendBean data, View v) {
            data.jumpToPush(getItemView().getContext(), 15);
        }

        @Override
        protected void onSetData(int i, RecommendBean data) {
            ImageLoader.loadRoundImage(getItemView().getContext(), data.image_url, 8, 0, adView);
            // The listener is replaced on each bind, so a recycled item jumps with the bean it now
            // shows.
            adView.setOnClickListener(view -> onAdClick(data, view));
        }
    }
}
