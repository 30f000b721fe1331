/*
 * Builds RecyclerView items that show a feed ad wherever the list data holds an AdFeedCacheBean.
 * Each item pulls an ad from AdFeedCache when it is bound. If a NestedScrollView was attached with
 * setScrollView before the items were created, items also pull on every scroll, so empty slots
 * keep trying to fill. The bean's showed flag and alwaysReuseAds decide whether an item keeps the
 * ad its view already shows or fetches another.
 */
package com.sina.anime.control.cpm.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.utils.AppUtils;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class AdFeedCacheItemFactory extends AssemblyRecyclerItemFactory<AdFeedCacheItemFactory.AdFeedItem> {
    NestedScrollView mScrollView;

    /**
     * With true, any view that already holds an ad keeps it, even for a bean that never showed
     * one; the no-argument constructor leaves this false.
     */
    public AdFeedCacheItemFactory(boolean alwaysReuseAds) {
        this.alwaysReuseAds = alwaysReuseAds;
    }

    List<NestedScrollView.OnScrollChangeListener> scrollListeners;

    private void dispatchScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        for (NestedScrollView.OnScrollChangeListener scrollListener : scrollListeners) {
            scrollListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setScrollView(NestedScrollView scrollView) {
        // One listener on the scroll view passes each change on to every registered item.
        // setScrollView replaces the list, so items registered before the call are dropped.
        this.mScrollView = scrollView;
        scrollListeners = new ArrayList<>();
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            dispatchScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    boolean alwaysReuseAds;

    public AdFeedCacheItemFactory() {
    }

    @Override
    public AdFeedItem createAssemblyItem(ViewGroup parent) {
        AdFeedItem adFeedItem = new AdFeedItem(new AdFeedView(parent.getContext()));
        // The parent is cast to RecyclerView, so using the factory under any other parent type
        // throws.
        RecyclerView listView = (RecyclerView) parent;
        return adFeedItem;
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof AdFeedCacheBean;
    }

    public class AdFeedItem extends AssemblyRecyclerItem<AdFeedCacheBean> {
        private final int mAdPaddingH;
        private final int mAdPaddingV;

        public AdFeedItem(View itemView) {
            super(itemView);
            // These resource paddings are added on both sides to the bean's own paddings in
            // onSetData.
            mAdPaddingH = AppUtils.getDimen(R.dimen.feed_ad_padding_h);
            mAdPaddingV = AppUtils.getDimen(R.dimen.feed_ad_padding_v);
        }

        private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            updateAd();
        }

        private AdFeedView getView() {
            return (AdFeedView) getItemView();
        }

        private void updateAd() {
            AdFeedCacheBean data = getData();
            if (data != null && getItemView() != null) {
                // The current ad is kept when the view already holds one. Otherwise a new one is
                // fetched, which may be null and then clears the view.
                if (data.showed || alwaysReuseAds) {
                    if (getView().getAdFeedBean() != null) {
                        return;
                    }
                }
                AdItem cachedAd = AdFeedCache.getInstance().getCachedAd(getItemView().getContext());
                LogUtil.logErrorTagged(AdFeedCache.TAG, "设置广告" + cachedAd);
                getView().setData(cachedAd);
                // showed is set only when an ad was obtained, so a null result lets the next bind
                // or scroll try again.
                if (cachedAd != null)
                    data.showed = true;
            }
        }

        @Override
        protected void onConfigViews(Context context) {
            // Nothing is registered when setScrollView was never called, and then only binding
            // fetches ads.
            if (scrollListeners != null) {
                scrollListeners.add((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });
            }
            getItemView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        @Override
        protected void onFindViews() {
            super.onFindViews();
        }

        @Override
        protected void onSetData(int i, AdFeedCacheBean adFeedCacheBean) {
            // A bgResource of 0 keeps the view's current background.
            if (adFeedCacheBean.bgResource != 0)
                getItemView().setBackgroundResource(adFeedCacheBean.bgResource);
            getItemView().setPadding(
                    adFeedCacheBean.paddingLeft + mAdPaddingH,
                    adFeedCacheBean.paddingTop + mAdPaddingV,
                    adFeedCacheBean.paddingRight + mAdPaddingH,
                    adFeedCacheBean.paddingBottom + mAdPaddingV);
            updateAd();
        }
    }
}
