/*
 * Builds the header of a category screen: a six-column grid of category names plus a view that
 * shows loading, error or empty states. The factory keeps the most recently created header item
 * and the selected category, end-status and pay-status positions. Title rows read those positions
 * when bound and write them when tapped. A tap then refreshes the outer adapter and reports the
 * chosen ids and names through CateClickListener.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeCategoryHeaderFactory extends AssemblyRecyclerItemFactory<HomeCategoryHeaderFactory.HomeCategoryHeaderItem> {

    /**
     * Only the latest created header is kept; cateClick and getItem use it, so with several
     * headers the report comes from the last one created.
     */
    private HomeCategoryHeaderItem item;
    private CateClickListener cateClickListener;
    /**
     * These three positions index the bound bean's cateBeans, endStatusBeans and payStatusBeans;
     * all start at 0 and are shared by every title row.
     */
    private int selectedCatePosition;
    private int selectedEndPosition;
    private int selectedPayPosition;
    /**
     * Codes for setEmptyLoading; an unlisted code leaves the state view's content unchanged but
     * still makes it visible.
     */
    public static final int LOADING_STATUS_EMPTY = 3;//空状态
    public static final int LOADING_STATUS_ERROR = 2;//错误状态
    private static final int LOADING_STATUS_LOADING = 1;//加载中
    /**
     * Read only in onConfigViews, where parentHeight replaces the screen-based height for the
     * state view.
     */
    boolean isEndActivity = false;
    int parentHeight = 0;

    @Override
    public boolean isTarget(Object itemObject) {
        return itemObject instanceof HomeCateListBean;
    }

    @Override
    public HomeCategoryHeaderItem createAssemblyItem(ViewGroup parent) {
        item = new HomeCategoryHeaderItem(R.layout.item_home_category_header, parent);
        return item;
    }

    public void setCateClickListener(CateClickListener cateClickListener) {
        this.cateClickListener = cateClickListener;
    }

    private void cateClick() {

        // With no header or no bound data there is nothing to report, so the tap is dropped.
        if (item==null || item.getData() == null) {
            return;
        }

        if (cateClickListener != null) {
            // All three lists must be non-empty and contain their stored index, or get throws;
            // with positions 2, 0, 0 the report carries the third category and the first end and
            // pay entries.
            cateClickListener.cateClick(item.getData().cateBeans.get(selectedCatePosition).cate_id,
                    item.getData().endStatusBeans.get(selectedEndPosition).end_status,
                    item.getData().payStatusBeans.get(selectedPayPosition).comic_pay_status,
                    item.getData().cateBeans.get(selectedCatePosition).cate_cn_name,
                    item.getData().endStatusBeans.get(selectedEndPosition).end_status_name,
                    item.getData().payStatusBeans.get(selectedPayPosition).comic_pay_status_name);
        }
    }

    public interface CateClickListener {
        void cateClick(String cateId, String endStatus, String payStatus,
                       String cateName, String endStatusName, String payStatusName);
    }

    public HomeCategoryHeaderItem getItem() {
        return item;
    }

    public class HomeCategoryHeaderItem extends AssemblyRecyclerItem<HomeCateListBean> {

        @BindView(R.id.emptyLayout)
        EmptyLayoutView emptyLayout;

        @BindView(R.id.rv_cate_list)
        RecyclerView rv_cate_list;


        private AssemblyRecyclerAdapter cate_adapter;
        private AssemblyRecyclerAdapter end_cate_adapter;
        private AssemblyRecyclerAdapter pay_cate_adapter;

        private List<String> cateData = new ArrayList<>();

        HomeCategoryHeaderItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
            ButterKnife.bind(this, this.getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {

            // initCateList refills cateData in place and then notifies this adapter.
            cate_adapter = new AssemblyRecyclerAdapter(cateData);
            cate_adapter.addItemFactory(new HomeCategoryHeaderItemFactory(0));

            // Six fixed columns, so the names wrap into rows of six.
            rv_cate_list.setLayoutManager(new GridLayoutManager(getItemView().getContext(), 6, LinearLayoutManager.VERTICAL, false));
            rv_cate_list.addItemDecoration(new Y_DividerItemDecoration(context) {

                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_DividerBuilder builder = new Y_DividerBuilder();
                    // Every position except the first gets a transparent 8-unit bottom line, which
                    // serves as spacing.
                    if (itemPosition != 0) {
                        builder.setBottomSideLine(true, 0x00000000, 8, 0, 0);
                    }
                    return builder.create();
                }
            });
            rv_cate_list.setAdapter(cate_adapter);

            // Starts in loading mode and stays visible until dismissEmptyLoading hides it.
            emptyLayout.loadingLayout();

            if (isEndActivity == true) {
                // The parent height minus twice the larger vertical padding; for height 1000 with
                // paddings 20 and 30 this is 1000 - 60 = 940.
                emptyLayout.getLayoutParams().height = parentHeight - Math.max(getItemView().getPaddingTop(),getItemView().getPaddingBottom()) * 2;
            } else {
                // For a 2000-pixel screen height this gives 1300.
                emptyLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 0.65);
            }
        }

        @Override
        protected void onSetData(int i, HomeCateListBean data) {
            if (data != null) {

                initCateList(data.cateBeans);

                // Uses the bean's own flag, not the factory's, to preselect the completed entry
                // among the end statuses.
                if (data.isEndActivity) {
                    selectedEndPosition = getEndPosition(data.endStatusBeans);
                }
            }
        }

        /**
         * Returns the index of the first entry whose end_status_name equals the fixed completed
         * label, or 0 when nothing matches or the list is empty.
         */
        private int getEndPosition(List<HomeCateListBean.EndStatusBean> endStatusBeans) {

            for (int i = 0; i < endStatusBeans.size(); i++) {
                if (TextUtils.equals(endStatusBeans.get(i).end_status_name, "完结")) {
                    return i;
                }
            }

            return 0;
        }

        private void initCateList(List<CateBean> cateBeans) {

            // The grid shows only the display names; ids stay in the bean, and cateClick reads
            // them back through the stored position.
            List<String> data = new ArrayList<>();
            for (CateBean bean : cateBeans) {
                data.add(bean.cate_cn_name);
            }
            cateData.clear();
            cateData.addAll(data);
            cate_adapter.notifyDataSetChanged();
        }

        public void dismissEmptyLoading() {
            emptyLayout.setVisibility(View.GONE);
        }

        public void setOnRetryListener(EmptyLayoutView.OnReTryListener reTryListener) {
            emptyLayout.setOnReTryListener(reTryListener);
        }

        public void setEmptyLoading(int status, @Nullable String message) {
            switch (status) {
                case LOADING_STATUS_LOADING:
                    emptyLayout.loadingLayout();
                    break;
                case LOADING_STATUS_ERROR:
                    emptyLayout.failedLayout(message);
                    break;
                case LOADING_STATUS_EMPTY:
                    emptyLayout.emptyLayout("");
                    break;
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }

        /**
         * A non-refresh call does nothing, so only a refresh brings the loading view back.
         */
        public void setLoading(boolean isRefresh) {
                if (isRefresh) {
                    setEmptyLoading(LOADING_STATUS_LOADING, null);
                }
        }
    }

    /**
     * Makes the grid's title rows; type selects the stored position they use: 0 for category, 1
     * for end status, 2 for pay status.
     */
    class HomeCategoryHeaderItemFactory extends AssemblyRecyclerItemFactory<HomeCategoryHeaderCateItem> {

        private int type;

        HomeCategoryHeaderItemFactory(int type) {
            this.type = type;
        }

        @Override
        public boolean isTarget(Object itemObject) {
            return itemObject instanceof String;
        }

        @Override
        public HomeCategoryHeaderCateItem createAssemblyItem(ViewGroup parent) {
            return new HomeCategoryHeaderCateItem(new LinearLayout(parent.getContext()), this);
        }
    }

    class HomeCategoryHeaderCateItem extends AssemblyRecyclerItem<String> {
        TextView title;
        HomeCategoryHeaderItemFactory factory;

        HomeCategoryHeaderCateItem(View itemView, HomeCategoryHeaderItemFactory factory) {
            super(itemView);
            this.factory = factory;
            Context context = itemView.getContext();

            title = new TextView(context);
            // Row height is derived from the screen width: for a 1080-pixel width, 1080 / 10 * 0.8
            // gives 86 pixels.
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() / 10 * 0.8));
            title.setLayoutParams(mParams);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The color state list lets the selected flag change the text color.
            title.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.selector_home_category_title));
            title.setSelected(false);
            title.setMaxLines(1);
            // The filter also applies to setText, so names longer than three characters are cut to
            // three.
            title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            ((LinearLayout) getItemView()).addView(title);

        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int i, String s) {
            title.setText(s);
            // A row is selected when its bind position equals the stored position for its type; an
            // unknown type falls through to the category position.
            if (i == getSelectedPositionByType(factory.type)) {
                title.setSelected(true);
            } else {
                title.setSelected(false);
            }


            if (title.isSelected()) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            title.setOnClickListener(view -> handleCateClick(view));
        }

        private void handleCateClick(View view) {
            setPositionByType(factory.type);

            // This notifies the adapter that holds the header, not the grid's. The header rebinds,
            // onSetData refreshes the grid, and the rows recompute their selection and text size.
            HomeCategoryHeaderFactory.this.getAdapter().notifyDataSetChanged();

            // Runs after the position is stored, so the listener receives the newly chosen entry.
            cateClick();
        }

        private int getSelectedPositionByType(int type) {
            switch (type) {
                default:
                case 0:
                    return selectedCatePosition;
                case 1:
                    return selectedEndPosition;
                case 2:
                    return selectedPayPosition;
            }
        }

        private void setPositionByType(int type) {
            switch (type) {
                case 0:
                    selectedCatePosition = getAdapterPosition();
                    break;
                case 1:
                    selectedEndPosition = getAdapterPosition();
                    break;
                case 2:
                    selectedPayPosition = getAdapterPosition();
                    break;
            }
        }
    }

    /**
     * Must be called before the header item is configured, because the state view's height is
     * computed only in onConfigViews.
     */
    public void setEndActivity(boolean endActivity, int height) {
        isEndActivity = endActivity;
        parentHeight = height;
    }
}
