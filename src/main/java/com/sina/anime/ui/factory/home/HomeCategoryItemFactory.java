/*
 * Builds grid cells for the home category list, each showing one category comic. isTarget claims
 * CategoryComicBean data, createAssemblyItem inflates the cell, and CategoryItem fills in the
 * name, description and cover, then opens the comic's detail page on click. The factory holds two
 * tracking values, set through updatePointData, which each cell reads at click time to label its
 * analytics point, so that call should come before the user can tap.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sina.anime.R;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.home.category.HomeCategoryBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeCategoryItemFactory extends AssemblyRecyclerItemFactory<HomeCategoryItemFactory.CategoryItem> {

    /**
     * When true, clicks report the fixed location 完结 instead of the category-based one.
     */
    private boolean isEndActivity;
    /**
     * Appended to 分类_ on click; until updatePointData runs it is null, giving 分类_null.
     */
    private String locationName;

    public HomeCategoryItemFactory() {
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof HomeCategoryBean.CategoryComicBean;
    }

    public void updatePointData(boolean isEndActivity, String location) {
        this.isEndActivity = isEndActivity;
        this.locationName = location;
    }

    @Override
    public CategoryItem createAssemblyItem(ViewGroup parent) {
        return new CategoryItem(R.layout.item_home_category_comic, parent);
    }

    public class CategoryItem extends AssemblyRecyclerItem<HomeCategoryBean.CategoryComicBean> {
        @BindView(R.id.left_padding)
        View left_padding;
        @BindView(R.id.right_padding)
        View right_padding;
        @BindView(R.id.image_comic)
        ImageView image_comic;
        @BindView(R.id.tv_comic_name)
        TextView tv_comic_name;
        @BindView(R.id.tv_comic_desc)
        TextView tv_comic_desc;

        CategoryItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            // Fills the @BindView fields through the matching _ViewBinding class, so a missing id
            // fails when the cell is created, not when it is bound.
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
        }


        @Override
        protected void onSetData(int i, HomeCategoryBean.CategoryComicBean categoryComicBean) {
            tv_comic_name.setText(categoryComicBean.comic_name);
            tv_comic_desc.setText(categoryComicBean.comic_desc);
            // The cover is decoded as ARGB_8888, cached in both original and transformed form, and
            // shown without a fade. It is center-cropped before the 4dp corners are rounded, so
            // the rounding follows the cropped frame.
            Glide.with(getItemView().getContext())
                    .asDrawable()
                    .load(categoryComicBean.comic_cover)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dpToPxRounded(4.0F)))
                    .into(image_comic);
            left_padding.getLayoutParams().width = 0;
            right_padding.getLayoutParams().width = 0;
            // Spacing repeats every three indices, and Java's % keeps the sign. So i = 0 gives
            // (0-1)%3 = -1 and falls through to the next branch. Indices 1, 4 and 7 get 16dp left
            // and 4dp right; 0, 3 and 6 get 4dp left and 16dp right; 2, 5 and 8 get 10dp on each
            // side.
            if (((i - 1) % 3 == 0)) {
                //左边需要间距
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
            } else if (i % 3 == 0) {
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
            } else {
                //右边需要间隔
                left_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
                right_padding.getLayoutParams().width = getItemView().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            }


            // The listener calls getData() when tapped, so it acts on whichever comic is bound to
            // this recycled cell at that moment.
            getItemView().setOnClickListener(v -> openComicDetail(v));
        }

        private void openComicDetail(View v) {
            // Rapid repeat taps, as judged by ClickUtil, are dropped so the detail page does not
            // open twice.
            if (ClickUtil.isFastClick()) {
                return;
            }
            String location = "";
            if (isEndActivity) {
                location = "完结";
            } else {
                location = "分类" + "_" + locationName;
            }
            // The reported position is the adapter position minus 2, as text: adapter position 5
            // is sent as "3". The same PointBean is both logged and passed to the detail activity.
            PointBean pointBean = new PointBean().setComicValue("推荐", location, getAdapterPosition() - 2 + "", getData().comic_id);
            PointUtils.jump2ComicDetailClick(pointBean);
            ComicDetailActivity.launcher(getItemView().getContext(), getData().comic_id, pointBean);
        }
    }
}
