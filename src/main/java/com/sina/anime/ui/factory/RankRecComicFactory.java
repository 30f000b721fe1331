/*
 * Builds rows of recommended or similar comics for a ranking page from RecommendBean items. The
 * caller sets the number of items across with setMode. Each row sizes its height from the screen
 * width and that number, shows a horizontal or vertical cover and the comic name, and on click
 * opens the comic detail screen. The click is reported with the comicId given to the constructor.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ScreenUtils;
import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

/**
 * 榜单的 推荐或者相似作品
 */
public class RankRecComicFactory extends AssemblyRecyclerItemFactory<RankRecComicFactory.Item> {

    /**
     * True when fewer than 3 items share the width; those rows use comic_hcover instead of
     * comic_cover.
     */
    private boolean isHor;
    /**
     * Number of items sharing the screen width. onSetData divides by it, so setMode must be called
     * with a non-zero value before any row is bound.
     */
    private int size;
    private String comicId;

    public RankRecComicFactory(String comicId) {
        this.comicId = comicId;
    }

    @Override
    public boolean isTarget(Object o) {
        return o instanceof RecommendBean;
    }

    public void setMode(int size) {
        isHor = size < 3;
        this.size = size;
    }

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.item_smilar_comic, parent);
    }

    class Item extends AssemblyRecyclerItem<RecommendBean> {

        ImageView mImageView;
        TextView mTitle;
        TextView txtTag;

        public Item(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        Context mContext;

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            mImageView = getItemView().findViewById(R.id.imgCover);
            mTitle = getItemView().findViewById(R.id.txtTitle);
            txtTag = getItemView().findViewById(R.id.txtTag);

            getItemView().setOnClickListener(v -> {
                // 跳转漫画详情
                jumpToComicDetail(mContext, v);
            });
        }


        /**
         * Builds one PointBean from a fixed source label, the ranking's comicId, the row's adapter
         * position as text and the clicked comic's id. The same bean is used for the click report
         * and passed to the detail screen.
         */
        private void jumpToComicDetail(Context context, View v) {
            // 跳转漫画详情
            PointBean pointBean = new PointBean().setComicValue("\u63a8\u8350\u699c\u5355", comicId, getAdapterPosition() + "", getData().mExtraBean.comic_id);

            PointUtils.jump2ComicDetailClick(pointBean);

            ComicDetailActivity.launcher(context, getData().mExtraBean.comic_id, pointBean);
        }

        @Override
        protected void onSetData(int position, RecommendBean data) {
            // The width is the screen width minus 14dp on each side, split evenly by size, and the
            // height uses a per-mode ratio. For a 1080-pixel screen at 3x density with size 3:
            // (1080 - 42 * 2) / 3 = 332, and 332 * 1.5 = 498 tall. With size 1: 996 * 0.66 = 657.
            int w = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(14f) * 2) / size;
            int h;
            if (size == 1) {
                h = (int) (w * 0.66);
            } else if (size == 2) {
                h = (int) (w * 0.7);
            } else {
                h = (int) (w * 1.5);
            }
            // Changes the existing layout params in place. Only the height is applied; w serves
            // only to compute it.
            getItemView().getLayoutParams().height = h;

            ImageLoader.loadImage(mContext, isHor ? data.mExtraBean.comic_hcover : data.mExtraBean.comic_cover, 4, 0, mImageView);
            mTitle.setText(data.mExtraBean.comic_name);

            // The tag label is hidden for every item.
            txtTag.setVisibility(View.GONE);
        }
    }
}
