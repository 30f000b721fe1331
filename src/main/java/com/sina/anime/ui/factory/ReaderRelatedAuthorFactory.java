/*
 * Supplies recycler rows for RelatedAuthorBean items. The adapter asks isTarget which data objects
 * belong here, and createAssemblyItem inflates a row. Each MyItem binds its views and then fills
 * them in onSetData. The avatar is loaded through Glide as a bitmap into a target kept per row,
 * passed through cutBitmap, and then placed in the ImageView. The title shows role_name, and the
 * rank label shows a capped rank_no after a fixed prefix. The comicId given to the constructor is
 * kept in a public field.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.R;
import com.sina.anime.bean.comic.RelatedAuthorBean;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ReaderRelatedAuthorFactory extends AssemblyRecyclerItemFactory<ReaderRelatedAuthorFactory.MyItem> {
    public String comicId;

    public ReaderRelatedAuthorFactory(String comicId) {
        this.comicId = comicId;
    }

    // Crops the avatar to a square taken from the top once it is at least 32dp tall.
    private Bitmap cutBitmap(Bitmap bitmap) {
        // Returns null for a null bitmap, the same bitmap when it is below the threshold, and
        // otherwise a new cropped bitmap.
        Bitmap result = null;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            // The bitmap's pixel height is compared against this threshold from ScreenUtils.
            int minHeight = ScreenUtils.dpToPxRounded(32.0F);
            if (height < minHeight) {
                result = bitmap;
            } else {
                // The square's side is the shorter of width and height. For example, a 120x160
                // bitmap becomes its top 120x120 area.
                int side = Math.min(bitmap.getWidth(), height);
                result = Bitmap.createBitmap(bitmap, 0, 0, side, side);
            }
        }
        return result;
    }

    @Override
    public boolean isTarget(Object itemData) {
        // Matches RelatedAuthorBean instances, including subclasses; any other object is left for
        // other factories.
        return itemData instanceof RelatedAuthorBean;
    }

    @Override
    public ReaderRelatedAuthorFactory.MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.factory_reader_related_author, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<RelatedAuthorBean> {
        @BindView(R.id.relatedAvatar)
        ImageView mRelatedAvatar;
        @BindView(R.id.relatedTitle)
        TextView mRelatedTitle;
        @BindView(R.id.relatedRank)
        TextView mRelatedRank;

        private Context mContext;
        /**
         * Handle of this row's latest Glide request, kept so a recycled row can cancel it before
         * it loads the next avatar.
         */
        private CustomTarget<Bitmap> mAvatarTarget;

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        /**
         * Does nothing when the row has no data, or when ClickUtil reports a repeated fast click.
         */
        private void onRelatedClick(View view) {
            if (getData() == null) return;
            if (ClickUtil.isFastClick()) return;
            if (StringUtils.isEmpty(getData().comic_id)) {
                StringUtils.isEmpty(getData().chapter_id);
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // Set once per row view; the handler reads getData() at click time, so rebinding the
            // row needs no new listener.
            getItemView().setOnClickListener(v -> onRelatedClick(v));
        }

        @Override
        protected void onFindViews() {
            // The view fields stay null until this bind runs, and both onConfigViews and onSetData
            // rely on them.
            ButterKnife.bind(this, getItemView());
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onSetData(int i, RelatedAuthorBean data) {
            // Clearing the earlier request cancels it, so an avatar still loading for the row's
            // previous data cannot arrive after this one.
            if (mAvatarTarget != null) {
                Glide.with(mContext).clear(mAvatarTarget);
            }
            // Loaded as a Bitmap so that cutBitmap can crop it; DiskCacheStrategy.ALL caches both
            // the source data and the decoded result on disk.
            mAvatarTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(data.role_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.bg_avatar_normal)
                    .error(R.mipmap.bg_avatar_normal)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // The ImageView is set only when the crop yields a bitmap; otherwise
                            // it keeps what it showed before.
                            if (resource != null) {
                                Bitmap bitmap = cutBitmap(resource);
                                if (bitmap != null) {
                                    mRelatedAvatar.setImageBitmap(bitmap);
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            mRelatedTitle.setText(data.role_name);

            // Ranks above 999 are capped at 999, so rank_no 1500 shows as 999 while 42 stays 42.
            int rank = data.rank_no > 999 ? 999 : data.rank_no;
            String rankStr = String.valueOf(rank);
            mRelatedRank.setText("日榜TOP" + rankStr);
        }
    }
}
