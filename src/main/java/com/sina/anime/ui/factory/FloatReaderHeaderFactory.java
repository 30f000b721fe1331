/*
 * Builds the header row of the floating reader list from a SectionListBean: comic title, chapter
 * title, description, up to three category labels and a bookshelf toggle. Butter Knife binds the
 * views onto the factory's own fields, not onto the item, so those fields hold the views of
 * whichever header item was bound last. setFavView reaches those same fields, using the stored
 * headerFactory as its readiness check. Taps on the detail button, close button, empty area and
 * bookshelf view go to the hosting FloatReaderActivity, each only when that activity exists and is
 * not finishing.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.FloatReaderActivity;
import com.sina.anime.utils.AppUtils;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FloatReaderHeaderFactory extends AssemblyRecyclerItemFactory<FloatReaderHeaderFactory.HeaderFactory> {
    @BindView(R.id.comicTitle)
    TextView mComicTitle;
    @BindView(R.id.scrollView)
    View scrollView;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.tvLabel)
    TextView mTvLabel;
    @BindView(R.id.chapterTitle)
    public TextView mChapterTitle;
    @BindView(R.id.btnDetail)
    TextView mBtnDetail;
    @BindView(R.id.close)
    View mClose;
    @BindView(R.id.emptyView)
    public View mEmptyView;
    @BindView(R.id.favView)
    TextView mFavView;
    private double progress;
    /**
     * Header item made by createAssemblyItem; it stays null until then, and setFavView treats null
     * as "no views bound yet".
     */
    private HeaderFactory headerFactory;

    /**
     * Root view of the bound header item, set in onFindViews.
     */
    public View mItemView;

    @Override
    public boolean isTarget(Object data) {
        // Any SectionListBean in the adapter data is rendered by this factory.
        return data instanceof SectionListBean;
    }

    /**
     * Switches mFavView between its unselected and selected bookshelf states, changing the
     * selected flag, left drawable and label together; onSetData calls it with
     * data.mComic.isFavComic.
     */
    public void setFavView(boolean isFavComic) {
        // Before any header item exists the bound view fields are still null, so the call is
        // ignored.
        if (headerFactory == null) {
            return;
        }
        if (!isFavComic) {
            mFavView.setSelected(false);
            mFavView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_detail_bar_fav, 0, 0, 0);
            mFavView.setText("加入书架");
        } else {
            mFavView.setSelected(true);
            mFavView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_detail_bar_fav_s, 0, 0, 0);
            mFavView.setText("已加书架");
        }
    }

    @Override
    public HeaderFactory createAssemblyItem(ViewGroup parent) {
        // Replaces any earlier reference; the new item then rebinds the factory's view fields in
        // its onFindViews.
        headerFactory = new HeaderFactory(R.layout.factory_float_reader_header, parent);
        return headerFactory;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    class HeaderFactory extends AssemblyRecyclerItem<SectionListBean> {


        public HeaderFactory(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }


        /**
         * Launches the comic detail screen for the bound comic id, then calls pointClose(2) and
         * finish(false) on the reader, in that order.
         */
        private void openDetailAndClose(Context context, View v) {
            FloatReaderActivity activity = (FloatReaderActivity) AppUtils.getActivity(context);
            // Nothing happens when no activity is found or the activity is already finishing.
            if (activity != null && !activity.isFinishing()) {
                ComicDetailActivity.launcher(context, getData().mComic.comic_id, null);
                activity.pointClose(2);
                activity.finish(false);
            }
        }

        @Override
        protected void onFindViews() {
            mItemView = getItemView();
            // Binds onto the outer factory instance rather than this item, which is why the view
            // fields are declared on FloatReaderHeaderFactory.
            ButterKnife.bind(FloatReaderHeaderFactory.this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            // The detail button takes the detail-page path, while the close and empty-area taps
            // below both call finish(true).
            mBtnDetail.setOnClickListener(v -> openDetailAndClose(context, v));
            mClose.setOnClickListener(v -> {
                FloatReaderActivity activity = (FloatReaderActivity) AppUtils.getActivity(context);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish(true);
                }
            });
            mEmptyView.setOnClickListener(v -> {
                FloatReaderActivity activity = (FloatReaderActivity) AppUtils.getActivity(context);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish(true);
                }
            });
            // Bookshelf changes are delegated to the activity's onFavClick; this item only
            // reflects the state through setFavView.
            mFavView.setOnClickListener(v -> {
                FloatReaderActivity activity = (FloatReaderActivity) AppUtils.getActivity(context);
                if (activity != null && !activity.isFinishing()) {
                    ((FloatReaderActivity) AppUtils.getActivity(context)).onFavClick();
                }
            });
        }

        @Override
        protected void onSetData(int position, SectionListBean data) {
            // data.mComic and data.mChapterBean are dereferenced without checks, so both must be
            // set on every bean that reaches this item.
            mComicTitle.setText(data.mComic.comic_name);
            mChapterTitle.setText(data.mChapterBean.chapter_name);
            // With no description the text view is shrunk to a 1-pixel height; any exception
            // there, such as null layout params, is swallowed so binding continues.
            if (TextUtils.isEmpty(data.mComic.description)) {
                try {
                    ViewGroup.LayoutParams params = mDes.getLayoutParams();
                    params.height = 1;
                    mDes.setLayoutParams(params);
                } catch (Exception e) {
                }
            } else {
                mDes.setText(data.mComic.description);
            }
            // Joins at most the first three category names with single spaces: five categories A B
            // C D E give "A B C", and one category gives just "A".
            StringBuilder builder = new StringBuilder();
            if (!data.mCateArray.isEmpty()) {
                int size = Math.min(data.mCateArray.size(), 3);
                for (int i = 0; i < size; i++) {
                    builder.append(data.mCateArray.get(i).cate_cn_name);
                    if (i != size - 1) {
                        builder.append(" ");
                    }
                }
                mTvLabel.setText(builder.toString());
            } else {
                // With no categories the whole label scroll area is collapsed to 1 pixel,
                // swallowing exceptions as above.
                try {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = 1;
                    scrollView.setLayoutParams(params);
                } catch (Exception e) {
                }
            }
            // Applies the bean's favorite flag after the other views are filled.
            setFavView(data.mComic.isFavComic);
        }
    }
}
