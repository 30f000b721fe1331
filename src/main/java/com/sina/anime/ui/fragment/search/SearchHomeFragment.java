/*
 * Builds the idle state of the search screen from three blocks: recommended tags passed in through
 * the fragment arguments, search history read from the local database, and a paged hot list with
 * feed ads inserted among its rows. configViews sets these up in a fixed order. initViews creates
 * the adapters, then history and hot data are loaded into them. An event subscription clears the
 * ads when a login or VIP-opening event arrives, and a completed feed-ad request redraws the hot
 * list. The refresh icon cycles through the hot pages, and the clear icon wipes stored history.
 */
package com.sina.anime.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import db.base.DataBaseHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.recommend.common.ExtraBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.TouchViewHelper;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.db.SearchHistoryItem;
import com.sina.anime.gt.PushBean;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.ui.factory.SearchRecommendItemFactory;
import com.sina.anime.utils.ArrayUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.view.TouchChangeAlphaTextView;
import com.sina.anime.view.flexBox.FlexAdapter;
import com.sina.anime.view.flexBox.FlexLayoutView;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.AnimUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class SearchHomeFragment extends BaseAndroidFragment {
    /**
     * Passed to ArrayUtils.sliceArrayToSubArrays as the size of each hot-list page.
     */
    private static final int ITEM_HOT_ARRAY_LENGTH = 12;
    @BindView(R.id.searchRecommendTag)
    FlexLayoutView mSearchRecommendTag;
    @BindView(R.id.imgClear)
    ImageView mImgClear;
    @BindView(R.id.searchHistory)
    FlexLayoutView mSearchHistory;
    @BindView(R.id.searchBlockHistory)
    LinearLayout mSearchBlockHistory;
    @BindView(R.id.imgRefresh)
    ImageView mImgRefresh;
    @BindView(R.id.searchHot)
    RecyclerView mSearchHot;
    @BindView(R.id.searchBlockHot)
    LinearLayout mSearchBlockHot;
    @BindView(R.id.searchHome)
    NestedScrollView mSearchHome;
    /**
     * Hot recommendations split into pages; set only in requestHot when the recommend list is
     * non-empty, and read by the refresh click.
     */
    private List<List<RecommendBean>> sumHotList;
    /**
     * Counts refresh clicks; its value modulo the page count picks the page shown. With 3 pages,
     * successive clicks show page 1, then 2, then 0 again.
     */
    private int refreshHotListCounter;
    private FlexAdapter recommendAdapter;
    private ArrayList<RecommendBean> recommendList;
    private AssemblyRecyclerAdapter hotAdapter;
    private FlexAdapter historyAdapter;
    /**
     * True only when the argument list is non-null and non-empty; it also gates the tag row in
     * showSearchEmpty.
     */
    private boolean hasTag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home2;
    }

    @Override
    protected void configViews() {
        // initViews must run first, because requestHistoryList and requestHot write into the
        // adapters it creates.
        initViews();
        requestHistoryList(true);
        requestHot();
        initRxBus();
        // When the feed-ad request finishes, the hot adapter is notified so its rows are rebound;
        // the null check guards the callback against a missing adapter.
        AdFeedCache.getInstance().requestFeedAd(3, new Runnable() {
            @Override
            public void run() {
                if (hotAdapter != null) {
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRxBus() {
        // Every bus event is passed to clearAdsOnEvent; the subscription is handed to
        // addDisposable.
        addDisposable(RxBus.getInstance().subscribe(event -> {
            clearAdsOnEvent(event);
        }));
    }

    private void clearAdsOnEvent(Object event) throws Exception {
        // Login and VIP-opening events both remove the feed ads from the hot list; other event
        // types are ignored.
        if (event instanceof EventLogin) {
            AdFeedInsertUtils.clearFeedAds(hotAdapter);
        } else if (event instanceof EventOpenVipSuccess) {
            AdFeedInsertUtils.clearFeedAds(hotAdapter);
        }
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    private void initViews() {
        TouchViewHelper.makeHalfAlphaView(mImgClear, mImgRefresh);

        // Reads the list that newInstance stores under the same key; getArguments() is
        // dereferenced, so the fragment needs arguments set before its views are configured.
        recommendList = (ArrayList<RecommendBean>) getArguments().getSerializable("list");
        hasTag = recommendList != null && !recommendList.isEmpty();
        mSearchRecommendTag.setVisibility(hasTag ? View.VISIBLE : View.GONE);

        /******************************   推荐标签   **********************************/
        recommendAdapter = new FlexAdapter<RecommendBean>() {

            @Override
            public View getItemView(final int position, final RecommendBean item) {
                TextView view = getSearchRecommendTagView();
                view.setText(item.title);
                view.setOnClickListener(v -> jumpToRecommend(item, position, v));
                return view;
            }

            // Builds a PushBean from the tag's click type, title, link and extra ids, records the
            // tag position as its index, and lets PushTransferHelper open the target; mExtraBean
            // is dereferenced, so every tag bean needs one.
            private void jumpToRecommend(RecommendBean bean, int position, View v) {
                int type = bean.click_type;
                String title = bean.title;
                ExtraBean extra = bean.mExtraBean;
                PushBean pushBean = PushBean.setValue(type, title, extra.comic_id, bean.link_url,
                        extra.last_chapter_id, 12);
                pushBean.setIndex(position);
                PushTransferHelper.jumpActivity(SearchHomeFragment.this.getActivity(), pushBean);
            }
        };
        recommendAdapter.setDataList(recommendList);
        mSearchRecommendTag.setAdapter(recommendAdapter);
        /******************************   搜索历史   **********************************/
        historyAdapter = new FlexAdapter<SearchHistoryItem>() {

            @Override
            public View getItemView(final int position, final SearchHistoryItem item) {
                TextView view = getSearchWordTextView();
                view.setText(item.getSearchContent());
                view.setOnClickListener(v -> onHistoryClick(item, v));
                return view;
            }

            private void onHistoryClick(SearchHistoryItem item, View v) {
                // History clicks are forwarded only when the host activity is a SearchActivity;
                // with any other host, or none, the click does nothing.
                if (SearchHomeFragment.this.getActivity() != null
                        && (SearchHomeFragment.this.getActivity() instanceof SearchActivity)) {
                    ((SearchActivity) SearchHomeFragment.this.getActivity()).clickHistory(item.searchContent);
                }
            }
        };
        mSearchHistory.setAdapter(historyAdapter);
        /******************************   搜索热门   **********************************/
        mSearchHot.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Backing list shared by every setDataList call on the hot adapter; it is cleared first,
        // so old rows and ads from an earlier page do not pile up.
        List<Object> mData = new ArrayList<>();
        hotAdapter = new AssemblyRecyclerAdapter((List) null) {
            // Each page passed in is copied into mData, AdFeedInsertUtils adds ad entries for the
            // search page, and the combined list is what the adapter displays.
            @Override
            public void setDataList(List dataList) {
                mData.clear();
                mData.addAll(dataList);
                AdFeedInsertUtils.insert(AdFeedPage.Search, mData, R.drawable.bg_ad_feed_h8_v4, 8, 4);
                super.setDataList(mData);
            }
        };

        // The ad factory gets the scroll view and is added before the recommend-item factory,
        // which reports row clicks to onHotItemClick.
        AdFeedCacheItemFactory factory = new AdFeedCacheItemFactory();
        factory.setScrollView(mSearchHome);
        hotAdapter.addItemFactory(factory);
        hotAdapter.addItemFactory(new SearchRecommendItemFactory()
                .setOnSuperItemClickListener((position, item) -> onHotItemClick(position, item)));
        mSearchHot.setAdapter(hotAdapter);
    }

    /**
     * Stores the tag list in the arguments under the key that initViews reads; a null or empty
     * list hides the tag row.
     */
    public static SearchHomeFragment newInstance(ArrayList<RecommendBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        SearchHomeFragment fragment = new SearchHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a single-line tag chip with a leading icon, 8dp side padding and a fixed 36dp height;
     * 8dp right and top margins space the chips inside the FlexboxLayout, and long titles end with
     * an ellipsis.
     */
    private TextView getSearchRecommendTagView() {
        TouchChangeAlphaTextView view = new TouchChangeAlphaTextView(getActivity());
        view.setTextSize(14);
        view.setTextColor(0xFFFF4D78);
        view.setMaxLines(1);
        view.setAlphaRadius(0.5f);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.search_fair), null, null, null);
        view.setCompoundDrawablePadding(ScreenUtils.dpToPxRounded(2));
        view.setPadding(ScreenUtils.dpToPxRounded(8), 0, ScreenUtils.dpToPxRounded(8), 0);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        view.setBackgroundResource(R.drawable.bg_white_conner_18);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dpToPxRounded(36));
        params.rightMargin = ScreenUtils.dpToPxRounded(8);
        params.topMargin = ScreenUtils.dpToPxRounded(8);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds a history word chip that wraps its text, with 12dp by 8dp padding and margins of 4dp
     * at each side and 8dp below; like the tag chip, it is single-line and ellipsized.
     */
    private TextView getSearchWordTextView() {
        TouchChangeAlphaTextView view = new TouchChangeAlphaTextView(getActivity());
        view.setTextSize(14);
        view.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_262626));
        view.setMaxLines(1);
        view.setAlphaRadius(0.5f);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_bg_word));
        view.setPadding(ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(8),
                ScreenUtils.dpToPxRounded(12), ScreenUtils.dpToPxRounded(8));

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ScreenUtils.dpToPxRounded(4), 0, ScreenUtils.dpToPxRounded(4),
                ScreenUtils.dpToPxRounded(8));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        return view;
    }

    private void onHotItemClick(int position, Object item) {
        // Only RecommendBean rows open a comic; other item types are ignored here.
        if (item instanceof RecommendBean) {
            RecommendBean bean = (RecommendBean) item;
            // The click is recorded with the row position as a string and the comic id, and the
            // same PointBean is passed on to the detail screen.
            PointBean pointBean = new PointBean().setComicValue("搜索页", "热门搜索", position + "", bean.object_id);
            PointUtils.jump2ComicDetailClick(pointBean);
            ComicDetailActivity.launcher(getActivity(), bean.object_id, pointBean);
        }
    }

    @OnClick({R.id.imgClear, R.id.imgRefresh})
    public void onClick(View view) {
        boolean needAnim = true;
        switch (view.getId()) {
            case R.id.imgClear:
                // Deletes every stored history row and hides the history block; the adapter keeps
                // its old items until a later requestHistoryList call finds rows.
                DataBaseHelper.deleteAll(SearchHistoryItem.class);
                mSearchBlockHistory.setVisibility(View.GONE);
                break;
            case R.id.imgRefresh:
                // Without the adapter or the list view, the refresh is skipped along with its
                // animation.
                if (hotAdapter == null || mSearchHot == null) {
                    needAnim = false;
                }
                if (!needAnim) {
                    return;
                }
                AnimUtil.rotate(mImgRefresh, 0f, 360f, 800);
                // The counter is bumped before indexing, so the first refresh shows page 1 rather
                // than page 0, which is already on screen; with a single page, the same page is
                // shown again.
                refreshHotListCounter++;
                List<RecommendBean> hotList = sumHotList.get(refreshHotListCounter % sumHotList.size());
                hotAdapter.setDataList(getHotList(hotList));
                break;
        }
    }

    public void requestHistoryList(boolean needRefresh) {
        // Stored rows are shown in the reverse of the order listAll returns them.
        List<SearchHistoryItem> list = DataBaseHelper.listAll(SearchHistoryItem.class);
        Collections.reverse(list);
        // An empty result hides the block and leaves the adapter's previous items in place.
        boolean hasIt = list != null && list.size() > 0;
        mSearchBlockHistory.setVisibility(hasIt ? View.VISIBLE : View.GONE);
        if (hasIt && historyAdapter != null) {
            historyAdapter.setDataList(list);
        }
        // needRefresh asks the flex view to rebuild its children from the adapter data.
        if (needRefresh) {
            mSearchHistory.notifySetDateChanged();
        }
    }

    private void requestHot() {
        // Hot items come from the shared recommend list under a fixed key; when none are found,
        // the hot block is hidden and the pages stay unset.
        ArrayList<RecommendBean> list = NewRecommendListHelper.getInstance().getRecommends("app_jisu_search_comic");
        boolean hasIt = list != null && !list.isEmpty();
        mSearchBlockHot.setVisibility(hasIt ? View.VISIBLE : View.GONE);
        if (hasIt) {
            // The first page is shown at once; later pages are reached only through the refresh
            // icon.
            sumHotList = ArrayUtils.sliceArrayToSubArrays(list, ITEM_HOT_ARRAY_LENGTH);
            if (!sumHotList.isEmpty()) {
                List<RecommendBean> recommendBeans = sumHotList.get(0);
                List<RecommendBean> hotList = getHotList(recommendBeans);
                hotAdapter.setDataList(hotList);
            }
        }
    }

    private void requestRecommendTagList() {
        // Recomputes hasTag from the current list and shows or hides the tag row to match.
        hasTag = recommendList != null && !recommendList.isEmpty();
        mSearchRecommendTag.setVisibility(hasTag ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the page through unchanged.
     */
    private List<RecommendBean> getHotList(List<RecommendBean> list) {
        return list;
    }

    /**
     * The tag row appears only when showEmptyTag is set and there are tags to show.
     */
    public void showSearchEmpty(boolean isSearchEmpty, boolean showEmptyTag) {
        mSearchRecommendTag.setVisibility(showEmptyTag && hasTag ? View.VISIBLE : View.GONE);
    }
}
