/*
 * Renders browsing history entries (BrowsingBean) as recycler rows that work in two modes, chosen
 * by the factory-wide isDelMode flag. In normal mode a row shows its read area, and a tap logs a
 * point and opens ReaderActivity at the entry's last-read chapter. In delete mode a checkbox
 * replaces that area, and a tap hands the entry to the listener, then rebinds the row when the
 * listener reports a change. onSetData shows a date label only when the entry's date differs from
 * the row above, and the first row can carry a filter toggle that each row keeps in step through
 * RxBus.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseOnItemClickListener;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.rxbus.EventHistoryFilter;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.ui.adapter.BrowsingAdapter;
import com.sina.anime.ui.helper.ComicViewHelper;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.CateIconUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class BrowsingFactory extends AssemblyRecyclerItemFactory<BrowsingFactory.MyItem> {

    /**
     * Read by every row at bind time for its layout and at tap time for the click action, so after
     * setType the visible layout changes only once rows are rebound.
     */
    private boolean isDelMode;
    /**
     * May be null; taps in delete mode are then ignored.
     */
    private BaseOnItemClickListener<BrowsingBean> mListener;

    @Override
    public boolean isTarget(Object o) {
        return o instanceof BrowsingBean;
    }

    public void setListener(BaseOnItemClickListener<BrowsingBean> listener) {
        this.mListener = listener;
    }

    public void setType(boolean delMode) {
        this.isDelMode = delMode;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        return new MyItem(R.layout.item_browsing, viewGroup);
    }

    public class MyItem extends AssemblyRecyclerItem<BrowsingBean> {

        @BindView(R.id.img_bg)
        InkImageView imgBg;

        @BindView(R.id.readComic)
        ImageView readComic;

        @BindView(R.id.text_title)
        TextView textTitle;

        @BindView(R.id.text_progress)
        TextView textProgress;

        @BindView(R.id.update_text_progress)
        TextView textUpdateProgress;

        @BindView(R.id.tvData)
        TextView tvData;

        @BindView(R.id.tvCate1)
        TextView tvCate1;
        @BindView(R.id.tvCate2)
        TextView tvCate2;
        @BindView(R.id.tvCate3)
        TextView tvCate3;

        @BindView(R.id.checkbox)
        public CheckBox checkbox;

        @BindView(R.id.llReadComic)
        LinearLayout llReadComic;

        @BindView(R.id.clFilter)
        ConstraintLayout clFilter;
        @BindView(R.id.filterCheckbox)
        ImageView filterCheckbox;

        private Context mContext;

        MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            getItemView().setOnClickListener(view -> onItemClick(view));
            clFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracker is told of the click before the fast-click check, so even
                    // ignored repeat taps are recorded.
                    Tracker.onClick(v);
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Toggles this row's own flag and checkbox at once, then broadcasts the new
                    // state tagged with BrowsingFactory's simple name. onFilterEvent accepts only
                    // BrowsingActivity's tag, so rows ignore this broadcast.
                    isFavFilter = !isFavFilter;
                    filterCheckbox.setSelected(isFavFilter);
                    EventHistoryFilter filterEvent = new EventHistoryFilter(isFavFilter, BrowsingFactory.class.getSimpleName());
                    filterEvent.sendRxBus();
                }
            });
            initRxBus();
        }

        /**
         * Called once per row from onConfigViews, so each created row holds its own subscription
         * for as long as the activity keeps the disposable. The host context must resolve to a
         * BaseActivity, because the result is cast to one.
         */
        private void initRxBus() {
            Disposable disposable = RxBus.getInstance().subscribe(o -> {
                onFilterEvent(o);
            });

            ((BaseActivity) AppUtils.getActivity(mContext)).addDisposable(disposable);
        }

        private void onFilterEvent(Object object) throws Exception {
            // Objects other than EventHistoryFilter are ignored.
            if (object instanceof EventHistoryFilter) {
                EventHistoryFilter event = (EventHistoryFilter) object;
                // Only events tagged with BrowsingActivity's simple name update the toggle. The
                // null check skips rows whose views have already been unbound.
                if (filterCheckbox != null && TextUtils.equals(BrowsingActivity.class.getSimpleName(), event.tag)) {
                    isFavFilter = event.isChecked;
                    filterCheckbox.setSelected(event.isChecked);
                }
            }
        }

        private void onItemClick(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            // In delete mode the listener decides whether the tap changed the entry. A true result
            // rebinds the row, so the checkbox reflects data.isSelected.
            if (isDelMode) {
                if (mListener != null) {
                    boolean action = mListener.onSelected(getItemView(), getAdapterPosition(), getData());
                    if (action) {
                        BrowsingBean data = getData();
                        int itemPosition = getAdapterPosition();
                        // Rebinds with the adapter position minus one (XRecyclerView's refresh
                        // header sits at 0), e.g. position 3 is passed as 2.
                        onSetData(--itemPosition, data);
                    }
                }
            } else {
                // Logs the jump with the adapter position minus one (for example, position 4 is
                // sent as "3") before opening the reader at history_chapter_id.
                PointUtils.jump2ReaderClick(new PointBean().setComicValue("推荐", "历史", (getAdapterPosition() - 1) + "", getData().comic_id));
                ReaderActivity.start(mContext, getData().comic_id, getData().history_chapter_id);
            }
        }

        /**
         * Per-row filter state, changed by taps on clFilter and by matching RxBus events, and
         * shown as filterCheckbox's selected state.
         */
        boolean isFavFilter;//收藏筛选是否有效

        @Override
        protected void onSetData(int position, BrowsingBean data) {

            // Date labels and the filter toggle are handled only inside a BrowsingAdapter; with
            // any other adapter, tvData and clFilter keep their previous visibility.
            if (getAdapter() != null && getAdapter() instanceof BrowsingAdapter) {
                BrowsingAdapter adapter = (BrowsingAdapter) getAdapter();
                // offset is 1 when the adapter's ad head is enabled, which moves the first entry
                // from position 0 to position 1.
                int offset = adapter.getAdHeadEnable() ? 1 : 0;
                // The first entry always shows its date; the filter toggle comes with it only when
                // offset is 1.
                if (position == offset) {//第一位
                    if (offset == 1) {
                        clFilter.setVisibility(View.VISIBLE);
                    } else {
                        clFilter.setVisibility(View.GONE);
                    }
                    tvData.setVisibility(View.VISIBLE);
                    tvData.setText(data.browsingData);
                } else {
                    clFilter.setVisibility(View.GONE);
                    // The entry above is read at index position - 1 - offset; for example,
                    // position 3 with offset 1 reads index 1. If the list is null or empty, tvData
                    // is left unchanged.
                    List list = adapter.getDataList();
                    if (list != null && list.size() > 0) {
                        Object object = list.get(position - 1 - offset);
                        if (object instanceof BrowsingBean) {
                            BrowsingBean pre = (BrowsingBean) object;
                            if (!data.browsingData.equals(pre.browsingData)) {
                                tvData.setVisibility(View.VISIBLE);
                                tvData.setText(data.browsingData);
                            } else {
                                tvData.setVisibility(View.GONE);
                            }
                        } else {
                            tvData.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Runs after the date logic, so delete mode hides the filter toggle even on the first
            // row.
            if(isDelMode) {
                checkbox.setVisibility(View.VISIBLE);
                llReadComic.setVisibility(View.GONE);
                checkbox.setSelected(data.isSelected);
                clFilter.setVisibility(View.GONE);
            }else{
                checkbox.setVisibility(View.GONE);
                llReadComic.setVisibility(View.VISIBLE);
            }

            ImageLoader.load(getItemView().getContext(), data.cover,4,0, imgBg);

            textTitle.setText(data.name);

            ComicViewHelper.setHistoryText(textProgress, data.history_chapter_name);
            textProgress.setVisibility(View.VISIBLE);

            textUpdateProgress.setVisibility(View.VISIBLE);
            ComicViewHelper.setUpdateText(textUpdateProgress, data.last_chapter_name);
        }


        /**
         * Shows one TextView per category for lists of one to three entries, and hides all three
         * for a null or empty list. A longer list changes nothing.
         */
        private void setCateList(List<CateBean> cateList) {
            if (cateList != null && cateList.size() > 0) {
                if (cateList.size() == 1) {
                    tvCate1.setVisibility(View.VISIBLE);
                    tvCate2.setVisibility(View.GONE);
                    tvCate3.setVisibility(View.GONE);
                    setCate(tvCate1, cateList.get(0).cate_cn_name);
                } else if (cateList.size() == 2) {
                    tvCate1.setVisibility(View.VISIBLE);
                    tvCate2.setVisibility(View.VISIBLE);
                    tvCate3.setVisibility(View.GONE);
                    setCate(tvCate1, cateList.get(0).cate_cn_name);
                    setCate(tvCate2, cateList.get(1).cate_cn_name);
                } else if (cateList.size() == 3) {
                    tvCate1.setVisibility(View.VISIBLE);
                    tvCate2.setVisibility(View.VISIBLE);
                    tvCate3.setVisibility(View.VISIBLE);
                    setCate(tvCate1, cateList.get(0).cate_cn_name);
                    setCate(tvCate2, cateList.get(1).cate_cn_name);
                    setCate(tvCate3, cateList.get(2).cate_cn_name);
                }
            } else {
                tvCate1.setVisibility(View.GONE);
                tvCate2.setVisibility(View.GONE);
                tvCate3.setVisibility(View.GONE);
            }
        }

        private void setCate(TextView textView, String cate) {
            if (textView != null) {
                textView.setText(cate);
                // Text and background colours come from CateIconUtils, keyed by category name. The
                // background must be a GradientDrawable, because it is cast to one before its
                // colour is set.
                textView.setTextColor(mContext.getResources().getColor(CateIconUtils.getCateTextColor(cate)));
                GradientDrawable drawable = (GradientDrawable) textView.getBackground();
                drawable.setColor(mContext.getResources().getColor(CateIconUtils.getCateBgColor(cate)));
            }
        }
    }
}
