/*
 * Binds ChapterBean rows for the richer chapter directory: cover image, filtered name, update
 * time, a lock-state hint and markers for the current and last chapter. Like the list factory, it
 * reads mListener and mCurrentChapterId from BaseComicChapterFactory and forwards row clicks with
 * the position and bean. Each bind first resets the views a previous bind may have changed. It
 * then applies the lock hint and finally the current-chapter and last-chapter markers, so a
 * recycled row keeps no stale state.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.utils.StringUtils;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;

/**
 * 漫画章节
 */
public class ComicChapterNewFactory extends BaseComicChapterFactory<ComicChapterNewFactory.ChapterItem> {

    @Override
    public boolean isTarget(Object itemData) {
        return itemData instanceof ChapterBean;
    }

    @Override
    public ChapterItem createAssemblyItem(ViewGroup parent) {
        return new ChapterItem(R.layout.item_comic_new_directory, parent);
    }

    class ChapterItem extends AssemblyRecyclerItem<ChapterBean> {
        TextView mTextName;
        ImageView imgCur, mImgCover;
        ImageView imgBg, imgCenterHint;
        TextView tvLeftTopHint, tvCenterHint, textData;
        private ColorStateList colorNormal, colorSelected, colorReaded;

        Context mContext;

        ChapterItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;

            // Colors are resolved once per item and reused on each bind.
            colorNormal = mContext.getResources().getColorStateList(R.color.normal_font_primary);
            colorSelected = mContext.getResources().getColorStateList(R.color.color_FF6680);
            colorReaded = mContext.getResources().getColorStateList(R.color.color_808080);

            // The whole row is clickable; the listener receives the item view, adapter position
            // and bound bean.
            getItemView().setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            if (mListener != null) {
                mListener.onSelected(getItemView(), getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onFindViews() {
            mTextName = getItemView().findViewById(R.id.textName);
            mImgCover = getItemView().findViewById(R.id.imgCover);
            textData = getItemView().findViewById(R.id.textData);
            tvLeftTopHint = getItemView().findViewById(R.id.tvLeftTopHint);
            imgCur = getItemView().findViewById(R.id.imgCur);
            imgBg = getItemView().findViewById(R.id.imgBg);
            // The center hint image is looked up by the imgHint id, and its text by
            // textTimeOrWait.
            imgCenterHint = getItemView().findViewById(R.id.imgHint);
            tvCenterHint = getItemView().findViewById(R.id.textTimeOrWait);
        }

        /**
         * Shows each non-null view. A null or empty array does nothing.
         */
        protected void visible(View... views) {
            if (views == null || views.length <= 0) {
                return;
            }
            for (View view : views) {
                if (view == null) {
                    continue;
                }
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides each non-null view with GONE so it takes no layout space.
         */
        protected void gone(View... views) {
            if (views == null || views.length <= 0) {
                return;
            }
            for (View view : views) {
                if (view == null) {
                    continue;
                }
                view.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onSetData(int i, ChapterBean data) {
            // chapter_id must be non-null because equals is called on it.
            boolean cur = data.chapter_id.equals(mCurrentChapterId);

            mTextName.setText(StringUtils.filterChineseSymbols(data.chapter_name));
            textData.setText(data.updateTime);
            mTextName.setTextColor(colorNormal);

            // Clears the marker and any trailing drawable before the conditional steps below may
            // set them again.
            imgCur.setVisibility(View.GONE);
            mTextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The cover is reloaded on every bind so a recycled row never shows the previous
            // chapter's cover.
            ImageLoader.load(mContext, data.cover, 4, 0, mImgCover);
            // Lock states are checked in a fixed priority: history-readable first, then walnut,
            // then ad lock, and only the first match applies. Every branch sets all four hint
            // views to visible or gone, so no hint from a former bind survives.
            if (data.isLockHistoryCanRead()) {
                gone(tvLeftTopHint);
                visible(imgBg, imgCenterHint, tvCenterHint);
                // Appends the remaining-days value after the free-read text.
                tvCenterHint.setText("免费阅读 " + data.unlockChapterCanReadLeftDay);
            } else if (data.isWalnutLock()) {
                // 核桃解锁
                visible(tvLeftTopHint);
                tvLeftTopHint.setText("支付核桃解锁");
                // The walnut and ad hints share one view, so each branch sets its own text color
                // and background.
                tvLeftTopHint.setTextColor(mContext.getResources().getColor(R.color.white));
                tvLeftTopHint.setBackgroundResource(R.drawable.bg_chapter_left_walnut);
                gone(imgBg, imgCenterHint, tvCenterHint);
            } else if (data.isAdLockNeedPay()) {
                // 广告解锁
                visible(tvLeftTopHint);
                tvLeftTopHint.setText("会员免广告");
                tvLeftTopHint.setTextColor(mContext.getResources().getColor(R.color.color_65361E));
                tvLeftTopHint.setBackgroundResource(R.drawable.bg_chapter_left_vip);
                gone(imgBg, imgCenterHint, tvCenterHint);
            } else {
                gone(tvLeftTopHint, imgBg, imgCenterHint, tvCenterHint);
            }

            // Selection is applied after the reset so the current chapter always ends up
            // highlighted.
            if (cur) {
                mTextName.setTextColor(colorSelected);
                imgCur.setVisibility(View.VISIBLE);
            }

            // A last chapter that is also current shows the selected color and imgCur but no
            // trailing icon. Any other last chapter gets the icon to the right of its name.
            if (data.isLastChapter && !cur) {
                mTextName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_new_west, 0);
            }
        }
    }
}
