/*
 * Shows one rank list in a vertical list, built from the arguments that newInstance packs.
 * configViews reads those arguments, creates the HomeRankControl and an exposure-tracking adapter
 * over the control's own list, then fills that list from the passed LocationBean. It renders the
 * result by calling onRequestSuccess itself. The control reports back through onRequestSuccess,
 * onRequestError and onRequestSuccessEmpty, which switch between the list, failed and empty
 * layouts. Exposure logging for the list starts and stops together with the page log.
 */
package com.sina.anime.ui.fragment.home.rank;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.control.exposure.ExposureRecyclerAdapter;
import com.sina.anime.control.home.rank.HomeRankControl;
import com.sina.anime.ui.factory.home.HomeRankItemFactory;
import com.sina.anime.widget.xrv.XRecyclerView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

import sources.retrofit2.exception.ApiException;

public class HomeRankFragment extends BaseAndroidFragment {
    @BindView(R.id.rank_list)
    public XRecyclerView mRankList;

    public String pageCnName;
    private String pageName;

    private HomeRankControl homeRankControl;
    private LocationBean dataSources;

    private FixedRecyclerItemInfo footerItem;
    private AssemblyRecyclerAdapter adapter;

    /**
     * Every value travels in the argument Bundle, which the framework keeps with the fragment, so
     * configViews can rebuild its state from it; the LocationBean goes in as a Serializable.
     */
    public static HomeRankFragment newInstance(String rankType, String pageName, String pageCnName, LocationBean dataSources, String locationName) {
        Bundle bundle = new Bundle();
        bundle.putString("rankType", rankType);
        bundle.putString("pageName", pageName);
        bundle.putString("pageCnName", pageCnName);
        bundle.putString("locationName", locationName);
        bundle.putSerializable("dataSources", dataSources);
        HomeRankFragment fragment = new HomeRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void configViews() {
        // Without arguments no state is built: the control, the adapter and the list data all stay
        // unset.
        if (getArguments() == null)
            return;

        homeRankControl = new HomeRankControl(this, getArguments().getString("rankType"));
        pageName = getArguments().getString("pageName");
        pageCnName = getArguments().getString("pageCnName");
        String locationName = getArguments().getString("locationName");

        dataSources = (LocationBean) getArguments().getSerializable("dataSources");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        mRankList.setLayoutManager(mLayoutManager);
        // The adapter wraps the control's own list, so the clear and addAll below change what it
        // shows once notifyDataSetChanged runs.
        adapter = new ExposureRecyclerAdapter(this, homeRankControl.getDataSources());

        adapter.addItemFactory(new HomeRankItemFactory(pageCnName, locationName));
        mRankList.setAdapter(adapter);

        loadinglayout();

        // Pull-to-refresh and load-more are both off, so the list shows only the items it is
        // given.
        mRankList.setPullRefreshEnabled(false);
        mRankList.setLoadingMoreEnabled(false);

        homeRankControl.requestPageDataSources();
        // The list is replaced with the items carried in dataSources, and onRequestSuccess is
        // called directly to draw them and pick the empty or content layout.
        homeRankControl.getDataSources().clear();
        homeRankControl.getDataSources().addAll(dataSources.mRecommendSubItemList);
        onRequestSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rank;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public String getPageName() {
        // A fixed prefix is joined to pageCnName; for example, "X" gives "HomeRankActivity_X".
        return "HomeRankActivity_" + pageCnName;
    }

    public void onRequestError(ApiException apiException) {
        // The failed layout appears only when nothing is listed; with items already shown, an
        // error leaves them in place.
        if (homeRankControl.getDataSources().isEmpty()){
            failedLayout(apiException);
        }
    }

    public void onRequestSuccess() {
        if (footerItem != null) {
            footerItem.setData(homeRankControl.rankDesc);
        }
        adapter.notifyDataSetChanged();
        // The choice between empty and content is made from the passed-in items, not from the
        // control's list.
        if (dataSources.mRecommendSubItemList.isEmpty()) {
            emptyLayout();
        } else {
            dismissEmpty();
        }
    }

    public void onRequestSuccessEmpty() {
        if (homeRankControl.getDataSources().isEmpty()) {
            if (mEmptyLayoutView != null){
                mEmptyLayoutView.emptyLayout(null);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry asks the control to load the page again, and results come back through the
        // onRequest callbacks.
        homeRankControl.requestPageDataSources();
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
        // Exposure tracking for the rank location is tied to mRankList while the page is visible
        // and released in stopPageLog.
        ExposureManager.getInstance(ExposureLocation.BANG_DAN).onPageStart(HomeRankFragment.this, mRankList);
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
        ExposureManager.getInstance(ExposureLocation.BANG_DAN).onPageStop();
    }
}
