/*
 * Builds the rows of a similar-comics list, where each SmilarComicBean becomes an Item whose
 * height, cover and optional coloured tag are set on bind. setMode fixes the column count and
 * cover orientation shared by every row, and it must be called before any row is bound because
 * onSetData divides by size. Tapping a row builds a click point from the listed comic's id, the
 * row position and the tapped comic's id. It then sends the point to PointUtils and opens that
 * comic's detail screen.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.bean.comic.SmilarComicBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SmilarComicFactory extends AssemblyRecyclerItemFactory<SmilarComicFactory.Item> {
    /**
     * Id of the comic whose similar works are shown. It is passed into every click point.
     */
    private String comicId;
    private boolean isHor;
    /**
     * Column count. It stays 0 until setMode is called.
     */
    private int size;

    public SmilarComicFactory(String comicId) {
        this.comicId = comicId;
    }

    @Override
    public boolean isTarget(@NonNull Object itemData) {
        return itemData instanceof SmilarComicBean;
    }

    public void setMode(int size) {
        // fewer than three columns show the horizontal cover
        this.isHor = size < 3;
        this.size = size;
    }

    @NonNull
    @Override
    public Item createAssemblyItem(@NonNull ViewGroup parent) {
        Item item = new Item(R.layout.item_smilar_comic, parent);
        return item;
    }

    class Item extends AssemblyRecyclerItem<SmilarComicBean> {
        ImageView mImageView;
        TextView mTitle;
        TextView txtTag;
        Context mContext;

        public Item(@LayoutRes int itemLayoutId, @NonNull ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            mImageView = getItemView().findViewById(R.id.imgCover);
            mTitle = getItemView().findViewById(R.id.txtTitle);
            txtTag = getItemView().findViewById(R.id.txtTag);
            getItemView().setOnClickListener(v -> {
                openComicDetail(context, v);
            });
        }

        private void openComicDetail(Context context, View v) {
            // The adapter position is sent as a string. It is -1 if the row has no position at tap
            // time.
            PointBean pointBean = new PointBean().setComicValue("同类作品", comicId, getAdapterPosition() + "", getData().comic_id);
            PointUtils.jump2ComicDetailClick(pointBean);
            ComicDetailActivity.launcher(context, getData().comic_id, pointBean);
        }

        @Override
        protected void onSetData(int i, SmilarComicBean bean) {
            // item height follows the column width, ratio depends on the column count
            int wid = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(14.0F) * 2) / size;
            // The height is 0.66 of the width for one column, 0.7 for two, and 1.5 for three or
            // more. A 332 px column in three-column mode gives 498 px.
            int hei = size == 1 ? (int) (wid * 0.66) : (size == 2 ? (int) (wid * 0.7) : (int) (wid * 1.5));
            getItemView().getLayoutParams().height = hei;
            // The cover field is chosen by the mode from setMode, not by the bean.
            ImageLoader.loadImage(mContext,isHor ? bean.comic_hcover : bean.comic_cover , 4, 0, mImageView);
            mTitle.setText(bean.comic_name);
            if (TextUtils.isEmpty(bean.recommend_tag)) {
                txtTag.setVisibility(View.GONE);
            } else {
                txtTag.setVisibility(View.VISIBLE);
                txtTag.setText(bean.recommend_tag);
                // The tag background must be a GradientDrawable and recommend_color a string
                // Color.parseColor accepts. If either fails, the error is only printed and the tag
                // keeps whatever colour its background already had.
                try {
                    GradientDrawable gradientDrawable = (GradientDrawable) txtTag.getBackground();
                    gradientDrawable.setColor(Color.parseColor(bean.recommend_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
