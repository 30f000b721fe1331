/*
 * Adapter item factory that draws each ComicItemBean as a comic cover row with a name, a tag and a
 * chapter line. The factory holds one edit-mode flag and one delete listener, shared by every row
 * it creates. Rows read the flag only when rebound. In normal mode a tap records a click point and
 * opens the comic's detail screen. In edit mode taps on the row are ignored, and the row's X
 * button forwards the bean to the delete listener.
 */
package com.sina.anime.ui.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ImageUrlUtils;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FanComicFactory extends AssemblyRecyclerItemFactory<FanComicFactory.MyItem> {
    /**
     * This flag is shared by all rows. Changing it redraws nothing until the rows are bound again.
     */
    private boolean isEdit = false;
    private OnDelClickListenser onDelClickListenser;

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public boolean isTarget(Object o) {
        if (o instanceof ComicItemBean) {
            return true;
        }
        return false;
    }


    @Override
    public MyItem createAssemblyItem(final ViewGroup parent) {
        return new MyItem(R.layout.item_fan_comic, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<ComicItemBean> {

        Context mContext;

        @BindView(R.id.imgComicCover)
        InkImageView mImgComicCover;
        @BindView(R.id.tvComicName)
        TextView mTvComicName;
        @BindView(R.id.tvComicTypeOrDes)
        TextView mTvComicTypeOrDes;
        @BindView(R.id.imgX)
        ImageView imgX;
        @BindView(R.id.iv_tag)
        TextView iv_tag;
        @BindView(R.id.bgEdit)
        View bgEdit;

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        public MyItem(View itemView) {
            super(itemView);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // These listeners rely on the fields already being bound in onFindViews.
            getItemView().setOnClickListener(view -> onItemClick(view));
            imgX.setOnClickListener(view -> onDelClick(view));
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onSetData(int position, ComicItemBean data) {
            mTvComicName.setText(data.comic_name);
            // In edit mode both the X button and the overlay are shown; otherwise both are hidden.
            if (isEdit) {
                imgX.setVisibility(View.VISIBLE);
                bgEdit.setVisibility(View.VISIBLE);
            } else {
                imgX.setVisibility(View.GONE);
                bgEdit.setVisibility(View.GONE);
            }
            // Both branches reset the tag's background, visibility and text, so a recycled row
            // keeps no state from its last bean. A recommended comic shows the tag and hides the
            // chapter line. Otherwise the chapter line shows only when last_chapter_name is
            // non-empty.
            if (getData().isRecommend) {
                iv_tag.setBackgroundResource(R.drawable.bg_fav_recommend);
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag.setText("推荐");
                mTvComicTypeOrDes.setVisibility(View.GONE);
            } else {
                iv_tag.setBackgroundResource(0);
                iv_tag.setVisibility(View.GONE);
                iv_tag.setText("");
                if (StringUtils.isEmpty(data.last_chapter_name)) {
                    mTvComicTypeOrDes.setVisibility(View.GONE);
                } else {
                    mTvComicTypeOrDes.setVisibility(View.VISIBLE);
                    mTvComicTypeOrDes.setText(data.last_chapter_name);
                }
            }
            String url = ImageUrlUtils.firstNonEmpty(data.comic_cover, data.comic_hcover);
            // The corner radii are set on every bind, before the image loads.
            mImgComicCover.setCornerRadii(4, 4, 4, 4);
            ImageLoader.loadImage(mContext, url, 4, 0, mImgComicCover);
        }

        private void onItemClick(View view) {
            // Rapid repeat taps are dropped.
            if (ClickUtil.isFastClick()) {
                return;
            }

            // While editing, a row tap does nothing; only the X button acts.
            if (isEdit) {
                return;
            }

            String recommed = "关注";
            if (getData().isRecommend) {
                recommed = "推荐";
            }

            // The position string is the adapter position minus one; for example, position 3 gives
            // "2".
            PointBean bean = new PointBean().setComicValue("书架", recommed, "" + (getAdapterPosition() - 1), getData().comic_id);
            PointUtils.jump2ComicDetailClick(bean);

            // With no last_chapter_id the detail screen opens plainly. Otherwise a launcher is
            // used that may scroll to the reading history.
            if (TextUtils.isEmpty(getData().last_chapter_id)) {
                ComicDetailActivity.launcher(mContext, getData().comic_id, bean);
            } else {
                ComicDetailActivity.launcherScrollToHistoryIfNecessary(mContext, getData().comic_id, bean);
            }
        }

        private void onDelClick(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            // If no listener is set, or the row has no data, the delete tap is ignored.
            if (null != onDelClickListenser && null != getData()) {
                onDelClickListenser.favDel(getData());
            }
        }
    }

    public static interface OnDelClickListenser {
        void favDel(ComicItemBean data);
    }

    /**
     * This only stores the flag. The caller must refresh the adapter for visible rows to change.
     */
    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Returns the factory so calls can be chained.
     */
    public FanComicFactory setOnDelClickListenser(OnDelClickListenser onDelClickListenser) {
        this.onDelClickListenser = onDelClickListenser;
        return this;
    }
}
