/*
 * Shows a filterable three-column grid of category results whose first item is a filter header.
 * configViews reads the arguments and creates the HomeCategoryControl. init then builds the
 * adapter over the control's data sources, attaches the header and item factories, and calls
 * cateClick both right away and on every load-more. The public callbacks below switch the header
 * between loading, error and empty states, manage the load-more footer and refresh the adapter.
 * Those that touch adapter, itemFactory or headerFactory without a null check need init to have
 * finished first.
 */
package com.sina.anime.ui.fragment.home.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.control.home.category.HomeCategoryControl;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.factory.home.HomeCategoryHeaderFactory;
import com.sina.anime.ui.factory.home.HomeCategoryItemFactory;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.xrv.XRecyclerView;

import java.util.ArrayList;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.exception.ApiException;

public class HomeCategoryFragment extends BaseAndroidFragment {

    @BindView(R.id.rv_category_list)
    XRecyclerView mCategoryList;
    @BindView(R.id.group_category_title)
    LinearLayout mGroupCategoryTitle;
    @BindView(R.id.now_title)
    TextView mNowTitle;

    private HomeCategoryControl homeCategoryControl;

    private AssemblyRecyclerAdapter adapter;
    private HomeCategoryHeaderFactory headerFactory;

    /**
     * Read from the arguments, this mode flag changes several things: header setup, which titles
     * feed into setNowTitle, and whether the scroll listener is added at all.
     */
    public boolean isEndActivity = false;
    private HomeCategoryItemFactory itemFactory;
    private String locationName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @Override
    protected void configViews() {
        // With no arguments, the fragment keeps its defaults: not end mode and a null location
        // name.
        if (getArguments() != null) {
            isEndActivity = getArguments().getBoolean("isEndActivity", false);
            locationName = getArguments().getString("locationName");
        }
        // Only load-more is wired up below, so pull-to-refresh stays off.
        mCategoryList.setPullRefreshEnabled(false);

        loadinglayout();
        homeCategoryControl = new HomeCategoryControl(this);
        // This must follow the argument read, because the listener is skipped entirely when
        // isEndActivity is true.
        initHeaderScrollListener();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        homeCategoryControl.requestFilterList();
    }

    public void init(HomeCateListBean data) {
        // While the height is still 0, the call re-posts itself every 100 ms with no retry limit.
        // End mode needs a real height to hand to the header.
        if (mCategoryList.getHeight() == 0) {
            // Wait until the list has been laid out so its height is known
            mCategoryList.postDelayed(() -> initAfterLayout(data), 100L);
        } else {
            dismissEmpty();
            // Copies the mode onto the bean so the header can see it when it binds the data.
            data.isEndActivity = isEndActivity;
            // The adapter wraps the control's data-source list, so the notify calls below show
            // whatever the control has put in that list.
            adapter = new AssemblyRecyclerAdapter(homeCategoryControl.getDataSources());
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            mCategoryList.setLayoutManager(layoutManager);
            // Turning off change animations keeps notifyItemRangeChanged from cross-fading items;
            // a few lines later the animator is removed outright.
            if (mCategoryList != null && mCategoryList.getItemAnimator() != null) {
                ((SimpleItemAnimator) mCategoryList.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            headerFactory = new HomeCategoryHeaderFactory();
            headerFactory.setCateClickListener((typeC, statusC, sortC, typeTitle, statusTitle, sortTitle) -> onCateSelected(typeC, statusC, sortC, typeTitle, statusTitle, sortTitle));
            if (isEndActivity) {
                // In end mode the header gets the list height and no data bean, instead of the
                // filter data.
                headerFactory.setEndActivity(true, mCategoryList.getHeight());
                adapter.addHeaderItem(headerFactory, null);
            } else {
                adapter.addHeaderItem(headerFactory, data);
            }
            itemFactory = new HomeCategoryItemFactory();
            // Item clicks start out tagged with the "全部" label until a filter is chosen.
            itemFactory.updatePointData(isEndActivity, "全部");
            adapter.addItemFactory(itemFactory);
            mCategoryList.setItemAnimator(null);

            mCategoryList.setAdapter(adapter);
            // Positions 0 and 1 span all three columns, and so does any position greater than the
            // adapter's item count; everything else takes one column. For example, with 20 items,
            // position 1 gets 3 spans and position 7 gets 1.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int size = 1;
                    if (mCategoryList != null && mCategoryList.getAdapter() != null) {
                        size = mCategoryList.getAdapter().getItemCount();
                    }
                    if (position <= 1) {
                        return 3;
                    }
                    if (position > size) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            // Refresh is a no-op, since pull-refresh is disabled; load-more asks the control for
            // more results under the current filter.
            mCategoryList.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    homeCategoryControl.cateClick();
                }
            });
            // Issues the first result request as soon as the list is set up.
            homeCategoryControl.cateClick();
            if (getActivity() != null && getActivity() instanceof HomeCategoryActivity) {
                ((HomeCategoryActivity) getActivity()).dueFloatView();
            }
        }
    }

    private void initAfterLayout(HomeCateListBean data) {
        init(data);
    }

    /**
     * Applies a filter chosen in the header: it requests results for the three codes, rebuilds the
     * floating title and retags the item factory with the type title.
     */
    private void onCateSelected(String typeC, String statusC, String sortC, String typeTitle, String statusTitle, String sortTitle) {
        homeCategoryControl.cateClick(typeC, statusC, sortC);
        setNowTitle(typeTitle, statusTitle, sortTitle);
        itemFactory.updatePointData(isEndActivity, typeTitle);
    }

    /**
     * Clears the header's loading flag. On pages after the first it also dismisses the header's
     * empty or loading view.
     */
    public void dismissListLoading(boolean isFirstPage) {
        if (headerFactory != null && headerFactory.getItem() != null) {
            headerFactory.getItem().setLoading(false);
            if (!isFirstPage) {
                headerFactory.getItem().dismissEmptyLoading();
            }
        }

    }

    /**
     * The load-more footer is only reset while load-more is enabled, because listLoading turns it
     * off during a request.
     */
    public void loadMoreComplete() {
        if (mCategoryList != null && mCategoryList.isLoadingMoreEnabled()) {
            mCategoryList.loadMoreComplete();
        }
    }

    public void setListNoMore() {
        mCategoryList.setNoMore(true);
    }

    /**
     * Resets the no-more state so paging can start again, for example after a new filter is
     * applied.
     */
    public void clearNoMore() {
        if (mCategoryList != null) {
            mCategoryList.setNoMore(false);
            mCategoryList.loadMoreComplete();
        }
    }

    /**
     * Marks the header as loading and turns off load-more, so no page request can overlap this
     * one.
     */
    public void listLoading() {
        if (headerFactory != null && headerFactory.getItem() != null) {
            headerFactory.getItem().setLoading(true);
        }
        hideListNoMore();

    }

    private void hideListNoMore() {
        if (mCategoryList != null) {
            mCategoryList.setLoadingMoreEnabled(false);
        }
    }

    /**
     * Despite the name, this turns load-more back on, and only when it is currently off.
     */
    public void showListNoMore() {
        if (mCategoryList != null && !mCategoryList.isLoadingMoreEnabled()) {
            mCategoryList.setLoadingMoreEnabled(true);
        }
    }

    /**
     * Fails if called before init has created the adapter.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the header into empty state 2 with the error message. Its retry button repeats the
     * no-argument cateClick.
     */
    public void onRequestListError(ApiException e) {
        if (headerFactory != null && headerFactory.getItem() != null) {
            headerFactory.getItem().setEmptyLoading(2, e.getMessage());
            headerFactory.getItem().setOnRetryListener(new EmptyLayoutView.OnReTryListener() {
                @Override
                public void onRetry() {
                    homeCategoryControl.cateClick();
                }

                @Override
                public void onMultiFunction(int p) {

                }
            });
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A failure to load the filter data replaces the whole screen with the failed layout; onRetry
     * then asks for the filter list again.
     */
    public void onRequestCateListError(ApiException e) {
        failedLayout(e);
    }

    /**
     * In end mode the start index moves one position earlier, so a start of 5 becomes 4. A first
     * page redraws everything instead of a range.
     */
    public void onRequestListSuccess(boolean isFirst, int positionStart, int itemCount) {
        if (isEndActivity) {
            positionStart--;
        }
        if (isFirst) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * If no results exist at all, the header shows empty state 3 and load-more is turned off. If
     * earlier pages exist, the list is only marked as having no more.
     */
    public void onRequestListEmpty() {
        if (homeCategoryControl.getDataSources().isEmpty()) {
            headerFactory.getItem().setEmptyLoading(3, "");
            adapter.notifyDataSetChanged();
            hideListNoMore();
        } else {
            setListNoMore();
        }
    }

    public void onRequestCateEmpty() {
        emptyLayout();
    }


    @OnClick(R.id.group_category_title)
    public void categoryTitleClick() {
        if (mCategoryList != null) {
            mCategoryList.smoothScrollToPosition(0);
        }
    }

    /**
     * Builds the floating title from the three filter labels. If every label is "全部", or in end
     * mode the labels are "全部", "完结", "全部", the title is "全部". Otherwise the non-empty labels are
     * joined with "&", and in end mode the status label is left out. For example, type "A", status
     * "全部", sort "B" gives "· A&B ·".
     */
    @SuppressLint("SetTextI18n")
    public void setNowTitle(String typeTitle, String statusTitle, String sortTitle) {
        String titleStr = "全部";
        if ((TextUtils.equals(typeTitle, "全部") && TextUtils.equals(statusTitle, "全部") && TextUtils.equals(sortTitle, "全部"))
                || (isEndActivity && TextUtils.equals(typeTitle, "全部") && TextUtils.equals(statusTitle, "完结") && TextUtils.equals(sortTitle, "全部"))) {
            titleStr = "全部";
        } else {
            ArrayList<String> titles = new ArrayList<>();
            checkTitle(titles, typeTitle);
            if (!isEndActivity) {
                checkTitle(titles, statusTitle);
            }
            checkTitle(titles, sortTitle);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < titles.size(); i++) {
                if (i == 0) {
                    stringBuilder = new StringBuilder(titles.get(i));
                } else {
                    stringBuilder.append("&").append(titles.get(i));
                }
            }
            titleStr = stringBuilder.toString();
        }
        mNowTitle.setText("· " + titleStr + " ·");
    }

    /**
     * Strips every "全部" from the label, so a plain "全部" adds nothing to the list.
     */
    private void checkTitle(ArrayList<String> titles, String title) {
        title = title.replace("全部", "");
        if (!TextUtils.isEmpty(title)) {
            titles.add(title);
        }
    }

    /**
     * Fades the title bar in as the header scrolls away. The alpha is the header's |top| divided
     * by its height, so a top of -150 on a 300-pixel header gives 0.5. At alpha 0 the bar is
     * hidden.
     */
    private void initHeaderScrollListener() {
        if (isEndActivity){
            return;
        }
        mCategoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (headerFactory != null && headerFactory.getItem() != null) {
                    float scaleValue = (float) Math.abs(headerFactory.getItem().getItemView().getTop()) / headerFactory.getItem().getItemView().getHeight();
                    mGroupCategoryTitle.setAlpha(scaleValue);
                    if (mGroupCategoryTitle.getAlpha() <= 0) {
                        mGroupCategoryTitle.setVisibility(View.GONE);
                    } else {
                        mGroupCategoryTitle.setVisibility(View.VISIBLE);
                    }
                }
                if (mCategoryList.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) mCategoryList.getLayoutManager();
                    // Once the first visible position is past 1, the header is off screen and its
                    // top is no longer a useful guide, so the bar is shown fully opaque.
                    if (gridLayoutManager.findFirstVisibleItemPosition() > 1) {
                        mGroupCategoryTitle.setAlpha(1);
                    }
                }
            }
        });
    }

    /**
     * Packs both values into the arguments that configViews reads back.
     */
    public static HomeCategoryFragment newInstance(boolean isEndActivity, String locationName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEndActivity", isEndActivity);
        bundle.putString("locationName", locationName);
        HomeCategoryFragment homeCategoryFragment = new HomeCategoryFragment();
        homeCategoryFragment.setArguments(bundle);
        return homeCategoryFragment;
    }
}
