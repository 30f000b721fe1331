/*
 * Binds ChapterBean rows for a compact chapter list. Each row shows the filtered chapter name, a
 * pay icon when the chapter needs payment and a marker for the chapter currently being read.
 * mListener and mCurrentChapterId come from the BaseComicChapterFactory superclass, so the current
 * chapter is set on the factory and read by every row at bind time. Row clicks forward the item
 * view, adapter position and bound bean to the listener.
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

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;

/**
 * 漫画章节
 */
public class ComicChapterListFactory extends BaseComicChapterFactory<ComicChapterListFactory.ChapterItem> {

    @Override
    public boolean isTarget(Object itemData) {
        return itemData instanceof ChapterBean;
    }

    @Override
    public ChapterItem createAssemblyItem(ViewGroup parent) {
        return new ChapterItem(R.layout.item_comic_chapter_list, parent);
    }

    class ChapterItem extends AssemblyRecyclerItem<ChapterBean> {
        TextView mTextName;
        private ImageView mImgCate, mImgCur, mImgDownLoad;
        /**
         * Color lists are resolved once per item in onConfigViews and reused on every bind.
         */
        private ColorStateList colorNormal, colorSelected, colorReaded;

        Context mContext;

        ChapterItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;

            colorNormal = mContext.getResources().getColorStateList(R.color.white_60);
            colorReaded = mContext.getResources().getColorStateList(R.color.white_20);
            colorSelected = mContext.getResources().getColorStateList(R.color.white);

            // The whole row is clickable, not just the title.
            getItemView().setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            if (mListener != null) {
                // getData returns the bean from the latest bind, so the listener receives the
                // row's current chapter.
                mListener.onSelected(getItemView(), getAdapterPosition(), getData());
            }
        }

        @Override
        protected void onFindViews() {
            mTextName = getItemView().findViewById(R.id.tvTitle);
            mImgCate = getItemView().findViewById(R.id.imgCate);
            mImgCur = getItemView().findViewById(R.id.imgCur);
            mImgDownLoad = getItemView().findViewById(R.id.imgDownLoad);
        }

        /**
         * Shows each given view and skips null entries. A null or empty array does nothing.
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

        @Override
        protected void onSetData(int i, ChapterBean data) {
            // chapter_id must be non-null because equals is called on it. A null mCurrentChapterId
            // simply makes cur false.
            boolean cur = data.chapter_id.equals(mCurrentChapterId);

            mTextName.setText(StringUtils.filterChineseSymbols(data.chapter_name));
            // Reset to the normal color first, because rows are recycled and a previous bind may
            // have set the selected color.
            mTextName.setTextColor(colorNormal);

            // 0 stands for no icon. Only paid chapters set one, so a free chapter hides mImgCate.
            int resId = 0;
            if (data.needPay()) {
                resId = R.mipmap.icon_chapter_list_pay;
            }
            if (resId != 0) {
                visible(mImgCate);
                mImgCate.setImageResource(resId);
            } else {
                gone(mImgCate);
            }
            // The download marker is hidden on every bind in this list.
            gone(mImgDownLoad);
            // Example: when mCurrentChapterId equals this row's chapter_id, the name turns white
            // and mImgCur shows; every other row hides mImgCur.
            if (cur) {
                mTextName.setTextColor(colorSelected);
                visible(mImgCur);
            } else {
                gone(mImgCur);
            }
        }

        /**
         * Mirror of visible, but sets GONE so the hidden views take no layout space.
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
    }
}
