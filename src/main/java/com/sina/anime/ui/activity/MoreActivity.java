/*
 * Shows a paged list of recommended items for one location, loaded from RecommendApi by
 * location_en with feed ads mixed in. configViews sets up in a fixed order: initViews reads the
 * intent extras and creates the adapter, then the event-bus subscription, the loading layout, a
 * feed-ad request and the first page request follow. Pull-to-refresh and retry reload page 1,
 * load-more asks for the page after mPageNum, and onSuccess adopts the page number the server
 * returns, clearing the list when it is 1. Login, VIP and favourite events edit the same list the
 * adapter shows.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.more.RecommendListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.ui.factory.MoreItemFactory;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.ToastUtils;

import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class MoreActivity extends BaseAndroidActivity {
	private static final String LOCATION_EN = "LOCATION_EN";
	private static final String LOCATION_ID = "LOCATION_ID";
	private static final String LOCATION_CN = "LOCATION_CN";
	public String location_cn;
	private String location_en;
	private String location_id;
	public String origin_page;
	private static final String ORIGIN_PAGE = "ORIGIN_PAGE";

	private static final String LOCATION_INDEX = "LOCATION_INDEX";

	/**
	 * Read from the intent but not put there by launch, so it stays 0 for screens opened that way.
	 */
	public int location_index = 0;

	@BindView(R.id.recyclerView)
	XRecyclerView mRecyclerView;

	/**
	 * Shared directly with the adapter, so every change here must be followed by a notify call.
	 */
	private List<Object> mDataList = new ArrayList<>();
	private AssemblyRecyclerAdapter adapter;

	/**
	 * Last page number reported by the server; load-more requests the one after it.
	 */
	private int mPageNum = 1;
	private RecommendApi moreService;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}

	@Override
	protected void configViews() {
		initViews();
		initRxBus();
		loadingLayout();

		// When the ads arrive, the whole list is redrawn, unless the activity is finishing or the
		// adapter is not yet created.
		AdFeedCache.getInstance().requestFeedAd(3, new Runnable() {
			@Override
			public void run() {
				if (!isFinishing() && adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
		});

		requestData(1);
	}

	@Override
	public String getPageName() {
		// Includes location_cn, so each location gets its own page name; string concatenation
		// gives "MoreActivity_null" if the extra was missing.
		return "MoreActivity_" + location_cn;
	}

	private void onEvent(Object object) throws Exception {
		if (object instanceof EventLogin) {
			// Login and VIP changes both remove the inserted feed ads from the adapter's list.
			AdFeedInsertUtils.clearFeedAds(adapter);
		} else if (object instanceof EventOpenVipSuccess) {
			AdFeedInsertUtils.clearFeedAds(adapter);
		} else if (object instanceof EventFav) {
			EventFav eventFav = (EventFav) object;
			if (eventFav == null) return;

			if (eventFav.isComic()) {
				if (mDataList == null || mDataList.size() <= 0) {
					return;
				}
				// Every recommended item whose object_id matches the event gets the new favourite
				// state, then the list is redrawn once.
				for (int i = 0; i < mDataList.size(); i++) {
					if (mDataList.get(i) instanceof RecommendBean) {
						if (eventFav.getObjectId().equals(((RecommendBean) mDataList.get(i)).object_id)) {
							((RecommendBean) mDataList.get(i)).isFav = eventFav.isAdd();
						}
					}
				}
				if (adapter != null) adapter.notifyDataSetChanged();
			}
		}
	}

	private void alphaToolbarBackground() {
		// Fade range of 20dp: the toolbar goes from transparent to opaque as item 1 scrolls that
		// far above the top.
		float maxAlpahOffset = ScreenUtils.dpToPxGlobal(20.0F);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, final int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (mEmptyLayoutView.isVisible()) {
					mToolbar.getBackground().mutate().setAlpha(255);
					setBaseToolBar(location_cn);
					return;
				}

				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int index = linearLayoutManager.findFirstVisibleItemPosition();
				// Once a later item is the first visible one, the toolbar stays fully opaque and
				// shows the title.
				if (index > 1) {
					mToolbar.getBackground().mutate().setAlpha(255);
					setBaseToolBar(location_cn);
					return;
				}

				View view = recyclerView.getLayoutManager().findViewByPosition(1);
				if (view != null) {
					int top = view.getTop();
					if (top >= 0) {
						mToolbar.getBackground().mutate().setAlpha(0);
						setBaseToolBar("");
					} else if (-top >= maxAlpahOffset) {
						mToolbar.getBackground().mutate().setAlpha(255);
						setBaseToolBar(location_cn);
					} else {
						// Alpha grows linearly with the scrolled distance, e.g. with 20dp at 40px
						// and top = -10, alpha = (int)(255 * 0.25) = 63; the title stays hidden
						// until full opacity.
						int alpha = (int) (255f * (-top / maxAlpahOffset));
						mToolbar.getBackground().mutate().setAlpha(alpha);
						setBaseToolBar("");
					}
				} else {
					mToolbar.getBackground().mutate().setAlpha(255);
					setBaseToolBar(location_cn);
				}

			}
		});
	}

	private void onItemClick(int position, Object object) {
		if (object instanceof RecommendBean) {
			RecommendBean bean = (RecommendBean) object;
			// The reported position is the adapter position minus one.
			PointBean pointBean = new PointBean().setComicValue("推荐", location_cn + "_详情页", position - 1 + "", bean.object_id);
			PointUtils.jump2ComicDetailClick(pointBean);
			ComicDetailActivity.launcher(this, bean.object_id, pointBean);
		}
	}

	private void initRxBus() {
		// The subscription is handed to addDisposable along with the activity's other
		// subscriptions.
		addDisposable(RxBus.getInstance().subscribe(this::onEvent));
	}

	private void initViews() {
		location_cn = getIntent().getStringExtra(LOCATION_CN);
		location_en = getIntent().getStringExtra(LOCATION_EN);
		location_id = getIntent().getStringExtra(LOCATION_ID);
		origin_page = getIntent().getStringExtra(ORIGIN_PAGE);
		location_index = getIntent().getIntExtra(LOCATION_INDEX, 0);
		setBaseToolBar(location_cn);

		moreService = new RecommendApi(this);

		mRecyclerView.setPullRefreshEnabled(true);
		mRecyclerView.setLoadingMoreEnabled(true);
		// Refresh always restarts at page 1; load-more asks for one past the last page the server
		// confirmed.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				requestData(1);
			}

			@Override
			public void onLoadMore() {
				requestData(mPageNum + 1);
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

		// The item factories choose by item type which rows render recommendations and which
		// render cached feed ads.
		adapter = new AssemblyRecyclerAdapter(mDataList);
		adapter.addItemFactory(new MoreItemFactory().setOnSuperItemClickListener((position, object) -> onItemClick(position, object)));
		adapter.addItemFactory(new AdFeedCacheItemFactory());
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * Starts the screen with only the three location extras; origin page and location index are
	 * not passed.
	 */
	public static void launch(Context context, String location_cn, String location_en, String location_id) {
		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(LOCATION_CN, location_cn);
		intent.putExtra(LOCATION_EN, location_en);
		intent.putExtra(LOCATION_ID, location_id);
		context.startActivity(intent);
	}

	private void requestData(int pageNum) {
		moreService.getRecommendListDefaultRows(location_en, pageNum, new ApiSubscriber<RecommendListBean>(this, mSubscriberList) {
			@Override
			protected void onError(@NonNull ApiException ex) {
				// Both loading indicators are stopped, so neither stays visible after the failure.
				if (mRecyclerView.isPullRefresh()) {
					mRecyclerView.refreshComplete();
				}
				if (mRecyclerView.isLoadingMore()) {
					mRecyclerView.loadMoreComplete();
				}
				// With nothing on screen the failure layout replaces the list; otherwise the
				// loaded items stay and only a toast shows the message.
				if (mDataList.isEmpty()) {
					failedLayout(ex);
				} else {
					ToastUtils.ToastHelper.showShort(ex.getMessage());
				}
			}

			@Override
			protected void onSuccess(@NonNull RecommendListBean recommendBean, CodeMsgBean codeMsgBean) {
				if (mRecyclerView.isPullRefresh()) {
					mRecyclerView.refreshComplete();
				}
				// Taken from the response rather than the request, so mPageNum follows what the
				// server says it returned.
				mPageNum = recommendBean.page_num;
				// Page 1 replaces the list, which covers both the first load and a refresh.
				if (mPageNum == 1) {
					mDataList.clear();
				}
				// Recorded before appending, so the range notification below counts everything the
				// list grew by, ads included.
				final int positionStart = mDataList.size();
				mDataList.addAll(recommendBean.dataList);
				AdFeedInsertUtils.insert(AdFeedPage.ComicList, mDataList, R.drawable.bg_ad_feed_h8_v4, 8, 4);

				if (mPageNum == 1) {
					adapter.notifyDataSetChanged();
				} else {
					// The range starts one past the old list size and spans the growth, e.g. 20
					// items before and 30 after gives start 21, count 10.
					adapter.notifyItemRangeInserted(positionStart + 1, mDataList.size() - positionStart);
				}
				if (mDataList.isEmpty()) {
					emptyLayout();
					mRecyclerView.setNoMore(true);
				} else {
					mEmptyLayoutView.dismissEmpty();
					// No-more is set once the returned page reaches the total, e.g. page 2 of 3
					// keeps load-more enabled and page 3 of 3 ends it.
					mRecyclerView.setNoMore(recommendBean.page_num < recommendBean.page_total ? false : true);
				}
			}
		});
	}

	@Override
	public void onRetry() {
		// Retrying from the failure layout reloads from the first page.
		requestData(1);
	}
}
