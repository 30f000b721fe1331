/*
 * Builds each page of the special-area carousel: a cover, title and score, plus a full-screen
 * background ImageView created for each item. That image is stored as a tag on the item view so
 * the parent pager's page transformer can set its alpha. The AttachConstraintLayout root adds the
 * image to the shared background container when the page is attached and removes it when detached.
 * As a result, the container holds background images only for attached pages, and the transformer
 * shows the one nearest the centre.
 */
package com.sina.anime.ui.factory.vip.specialarea;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.view.AttachConstraintLayout;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FactorySvipSpecialViewPagerItem extends AssemblyRecyclerItemFactory<FactorySvipSpecialViewPagerItem.Item> {
    public FactorySvipSpecialViewPagerItem(ViewGroup backgroundViewGroup) {
        mBackGroundViewGroup = backgroundViewGroup;
    }

    /**
     * Shared by every item this factory creates; null is allowed and turns the attach and detach
     * steps into no-ops.
     */
    private ViewGroup mBackGroundViewGroup;

    @Override
    public boolean isTarget(@NonNull Object data) {
        return data instanceof RecommendBean;
    }

    @NonNull
    @Override
    public Item createAssemblyItem(@NonNull ViewGroup viewGroup) {
        return new Item(R.layout.adapter_svip_special_vp_item, viewGroup);
    }

    public class Item extends AssemblyRecyclerItem<RecommendBean> {
        TextView mNumber;
        TextView mNumberInfo;
        InkImageView mCover;
        TextView mName;
        AttachConstraintLayout rootView;

        private ImageView imageView;

        public Item(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mNumber = itemView.findViewById(R.id.number);
            mNumberInfo = itemView.findViewById(R.id.numberInfo);
            mCover = itemView.findViewById(R.id.cover);
            mName = itemView.findViewById(R.id.name);

            rootView = itemView.findViewById(R.id.rootView);
            // One background image per item view, created in onConfigViews and reused across
            // binds.
            imageView = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The R.string.app_name key is the same key the pager's page transformer reads.
            itemView.setTag(R.string.app_name, imageView);

            // the background image lives in the shared background container while this page is attached
            rootView.setOnViewChangeListener(new AttachConstraintLayout.OnViewChangeListener() {
                @Override
                public void onAttach() {
                    // The index check keeps the image from being added twice; addView with -1, -1
                    // gives it MATCH_PARENT width and height.
                    if (mBackGroundViewGroup != null && mBackGroundViewGroup.indexOfChild(imageView) == -1) {
                        mBackGroundViewGroup.addView(imageView, -1, -1);
                    }
                }

                @Override
                public void onDetach() {
                    if (mBackGroundViewGroup != null) {
                        // Removing on detach keeps the container from gathering images of pages
                        // that are gone.
                        mBackGroundViewGroup.removeView(imageView);
                    }
                }
            });
        }

        @Override
        protected void onSetData(int i, RecommendBean recommendBean) {
            final Context context = getItemView().getContext();
            mName.setText(recommendBean.title);
            // editor_score comes from mExtraBean, so the bean needs a non-null extra bean to bind.
            mNumber.setText(recommendBean.mExtraBean.editor_score);
            ImageLoader.loadCornerImage(context, recommendBean.image_url, 8, 0, mCover, RoundedCornersTransformation.CornerType.BOTTOM);
            // The listener is set on every bind, so it captures the bean now shown; fast repeat
            // taps are dropped before jumpToPush.
            itemView.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                recommendBean.jumpToPush(context, 9);
            });
            // The bitmap is resized to screen width minus 32dp (984px on a 1080px screen at
            // density 3), and Integer.MIN_VALUE is Glide's original-size value for the height. The
            // same drawable is used while loading and on error.
            com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(recommendBean.image_ext_url)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_svip_special_view_pager)
                    .error(R.drawable.bg_svip_special_view_pager)
                    .override(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(32), Integer.MIN_VALUE)
                    .into(imageView);
            // The image starts hidden on every bind, and the page transformer then sets its alpha
            // from the page's scroll position.
            imageView.setAlpha(0f);
        }
    }
}
