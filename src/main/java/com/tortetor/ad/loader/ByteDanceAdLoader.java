/*
 * Requests feed (native express), reward video and splash ads through TTAdSdk, inside the base
 * class's listener and loading-dialog flow. Each public load first calls the base gate, then
 * ensureAdNative lazily creates the shared TTAdNative, initialising the SDK if creation throws.
 * Feed ads are wrapped in AdItem objects whose item listener renders and destroys them, and they
 * stay in feedAds until destroyed. A reward video is taken from AdCacheManager when one is cached;
 * otherwise it is requested and played once the SDK reports the video cached. Splash results go to
 * SplashLoadListener, and every SDK callback forwards only to a still-current listener.
 */
package com.tortetor.ad.loader;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.sina.anime.utils.AppUtils;
import com.tortetor.ad.R;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.enumeration.AdStyle;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.feed.AdItem;
import com.tortetor.ad.listener.AdFeedListener;
import com.tortetor.ad.listener.AdItemListener;
import com.tortetor.ad.listener.InteractionAdListener;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.reward.RewardTracker;
import com.tortetor.ad.reward.cache.ByteDanceRewardCacheItem;
import com.tortetor.ad.user.UserFlagHelper;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ByteDanceAdLoader extends AdLoader {

    /**
     * Created once per loader from the application context, then reused by every load.
     */
    private TTAdNative adNative;
    /**
     * Holds every loaded feed ad between its load and the destroy of its item.
     */
    ArrayList<TTNativeExpressAd> feedAds;

    /**
     * Installs the interaction listener, then plays the ad only if the loading dialog is still up,
     * so a request the user cancelled is never shown. cacheItem is non-null only for ads taken
     * from AdCacheManager, and it is released on close or on video error.
     */
    private void showRewardVideo(TTRewardVideoAd ad, RewardAdListener listener, ByteDanceRewardCacheItem cacheItem) {
        ad.setShowDownLoadBar(false);
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // One tracker per played ad, shared by the show and close handlers so both see the
            // same state.
            RewardTracker tracker = new RewardTracker();

            private void closeReward(TTRewardVideoAd rewardAd, RewardAdListener listener) {
                tracker.dispatchClose(rewardAd, ByteDanceAdLoader.this, listener);
            }

            // Reward tracking is requested only while the dialog is up; since this method then
            // dismisses it, a second onAdShow would not request again.
            private void showReward(RewardAdListener listener, TTRewardVideoAd rewardAd) {
                if (getRewardListener(listener) != null) {
                    getRewardListener(listener).onAdShow();
                }
                if (isLoadingShowing()) {
                    tracker.requestReward(rewardAd, ByteDanceAdLoader.this, listener);
                }
                dismissDialog();
            }

            private void clickReward(RewardAdListener listener) {
                if (getRewardListener(listener) != null) {
                    getRewardListener(listener).onAdClicked();
                }
            }

            // Reports only while the dialog is showing, so a cancelled request gets no error; the
            // error always carries code 10002.
            private void errorReward(RewardAdListener listener, TTRewardVideoAd rewardAd) {
                if (getRewardListener(listener) != null && isLoadingShowing()) {
                    getRewardListener(listener).onAdError(rewardAd, new AdError(AdVendor.ByteDance, AdStyle.REWARD, AdErrorType.AD_VIDEO, 10002, null));
                }
                dismissDialog();
            }

            @Override
            public void onAdShow() {
                LogUtil.logError("CPM: rewardVideoAd show");
                // SDK callbacks are moved to the UI thread because the handlers touch the dialog,
                // and Android dialogs must be handled there.
                AppUtils.runOnUIThread(() -> showReward(listener, ad));
            }

            @Override
            public void onAdClose() {
                LogUtil.logError("CPM: rewardVideoAd close");
                AppUtils.runOnUIThread(() -> closeReward(ad, listener));
                // Release runs at once on the callback thread, not inside the posted close
                // handler.
                if (cacheItem != null) {
                    cacheItem.release();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtil.logError("CPM: rewardVideoAd bar click");
                AppUtils.runOnUIThread(() -> clickReward(listener));
            }

            @Override
            public void onVideoComplete() {
                LogUtil.logError("CPM: rewardVideoAd complete");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                LogUtil.logError("CPM: rewardVerify");

            }

            @Override
            public void onVideoError() {
                LogUtil.logError("CPM: video play error");
                AppUtils.runOnUIThread(() -> errorReward(listener, ad));
                if (cacheItem != null) {
                    cacheItem.release();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.logError("CPM: skip video");
            }
        });
        // If the dialog was cancelled before this point, the listener is installed but the ad is
        // not played.
        if (isLoadingShowing()) {
            ad.showRewardVideoAd(getTopActivity());
        }
    }

    /**
     * Skips items already rendered or not holding an express ad, so a rendered item is not bound
     * again. The callbacks use the listener captured here and drop events once that listener is no
     * longer current.
     */
    private void bindFeedListener(AdItem item, AdFeedListener listener) {
        if (item.rendered || !(item.getAdObject() instanceof TTNativeExpressAd)) {
            return;
        }
        ((TTNativeExpressAd) item.getAdObject()).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (getFeedListener(listener) != null) {
                    getFeedListener(listener).onAdClicked(item);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.logDebugTagged("AdByteDance", "onAdShow");
                if (getFeedListener(listener) != null) {
                    getFeedListener(listener).onAdExpose(item);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.logDebugTagged("AdByteDance", "onRenderFail");
                if (item != null) {
                    // Clearing the flag lets the next renderAd call render from scratch and lets
                    // bindFeedListener bind this item again.
                    item.rendered = false;
                }
                if (getFeedListener(listener) != null) {
                    getFeedListener(listener).onAdError(item, new AdError(AdVendor.ByteDance, AdStyle.FEED, AdErrorType.AD_VIEW_RENDER, code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.logDebugTagged("AdByteDance", "onRenderSuccess");
                if (item != null) {
                    // The size from the SDK goes through ScreenUtils.dpToPxRounded before
                    // markRendered stores it.
                    item.markRendered(ScreenUtils.dpToPxRounded(width), ScreenUtils.dpToPxRounded(height));
                }
                if (view instanceof NativeExpressView) {
                    SSWebView ssWebView = ((NativeExpressView) view).getWebView();
                    if (ssWebView != null) {
                        LogUtil.logDebugTagged("AdByteDance", "onRenderSuccess " + ssWebView.getProgress());
                    }
                }
            }
        });
    }

    /**
     * An unrendered item is always rendered. A rendered one is rendered again only when its web
     * view's progress is below 100, so progress 60 triggers render() and 100 does nothing. Items
     * without an express ad are ignored.
     */
    private void renderAd(AdItem item) {
        if (item.getAdObject() instanceof TTNativeExpressAd) {
            if (item.rendered) {
                View view = item.getView();
                if (view instanceof NativeExpressView) {
                    SSWebView webView = ((NativeExpressView) view).getWebView();
                    if (webView != null) {
                        LogUtil.logDebugTagged("AdByteDance", "reload webview" + webView.getProgress());
                        if (webView.getProgress() < 100) {
                            ((TTNativeExpressAd) item.getAdObject()).render();
                        }
                    }
                }
            } else {
                ((TTNativeExpressAd) item.getAdObject()).render();
            }
        }
    }

    /**
     * Fixed request settings for one ad with deep links; the user id and media extra are set only
     * when extInfo is non-null.
     */
    public static AdSlot buildSlot(String codeId, JSONObject extInfo) {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .setExpressViewAcceptedSize(500, 500);
        if (extInfo != null) {
            builder.setUserID(UserFlagHelper.getUserFlag());
            builder.setMediaExtra(extInfo.toString());
        }
        return builder.build();
    }

    /**
     * Initialises the SDK asynchronously with the app name from resources; ensureAdNative also
     * calls it as a fallback.
     */
    public static void initSdk(Context context) {
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(false)
                .allowShowPageWhenScreenLock(false)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();
        TTAdSdk.init(context, ttAdConfig);
    }

    /**
     * If the first creation throws, the SDK is initialised and creation is tried once more outside
     * the try, so a second failure reaches the caller.
     */
    private void ensureAdNative(Context context) {
        try {
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
            }
        } catch (Exception e) {
            initSdk(context);
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
            }
        }
    }

    @Override
    public void loadFeedAd(Context context, int viewWidth, int maxCount, AdFeedListener listener) {
        // Returns with no request when offline; the listener was already told by loadFeed.
        if (!loadFeed(listener)) {
            return;
        }
        ensureAdNative(context);
        // Width is converted from pixels to dp and height passed as 0; up to maxCount ads, with
        // autoplay off.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.pxToDp(viewWidth), 0)
                .setAdCount(maxCount)
                .setIsAutoPlay(false)
                .build();

        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Request errors carry a null item, since no ad exists yet.
                if (getFeedListener(listener) != null) {
                    getFeedListener(listener).onAdError(null, new AdError(AdVendor.ByteDance, AdStyle.FEED, AdErrorType.AD_REQUEST, code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result ends silently, and the listener gets no callback.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Loaded ads stay listed until their item is destroyed.
                if (feedAds == null) {
                    feedAds = new ArrayList<>();
                }
                feedAds.addAll(ads);

                // One item listener serves every item of this batch; onRender is how a host asks
                // for a re-render later.
                AdItemListener itemListener = new AdItemListener() {
                    @Override
                    public void onPrepare(AdItem item) {

                    }

                    @Override
                    public void onDestroy(AdItem item) {
                        // Throwables are swallowed, so a failing destroy never reaches the caller.
                        try {
                            if (item.getAdObject() instanceof TTNativeExpressAd) {
                                if (feedAds != null) {
                                    feedAds.remove(item.getAdObject());
                                }
                                ((TTNativeExpressAd) item.getAdObject()).destroy();
                            }
                        } catch (Throwable ignored) {

                        }
                    }

                    @Override
                    public void onRender(AdItem item) {
                        renderAd(item);
                    }

                    @Override
                    public void onRelease(AdItem item) {

                    }

                    @Override
                    public void onShow(AdItem item) {

                    }
                };

                List<AdItem> list = new ArrayList<>();

                for (TTNativeExpressAd ad : ads) {
                    AdItem tad = new AdItem(ad, ad.getExpressAdView(), viewWidth, itemListener);
                    // If a newer load has replaced the listener, null is bound here, and this
                    // item's click, show and render-error events go nowhere.
                    bindFeedListener(tad, getFeedListener(listener));
                    renderAd(tad);
                    list.add(tad);
                }

                // onViewPrepared is called once with the whole batch, even if some items are still
                // rendering.
                if (getFeedListener(listener) != null && !list.isEmpty()) {
                    getFeedListener(listener).onViewPrepared(list);
                }
            }

        });
    }

    @Override
    public void loadRewardAd(Context context, RewardAdListener listener, String extInfo) {
        // Returns on a fast click (silently) or offline (with an error); on success the loading
        // dialog is already showing.
        if (!loadReward(listener)) {
            return;
        }
        ensureAdNative(context);

        // Built without extInfo, so no user id or media extra is set for this request.
        AdSlot adSlot = buildSlot(codeId, null);

        TTAdNative.RewardVideoAdListener adListener = new TTAdNative.RewardVideoAdListener() {
            // Set in onRewardVideoAdLoad and read when the cached callback or an error arrives; it
            // is still null if an error comes before any load.
            TTRewardVideoAd rewardAd;

            private void dispatchError(RewardAdListener listener, int code, String message) {
                if (getRewardListener(listener) != null && isLoadingShowing()) {
                    getRewardListener(listener).onAdError(rewardAd, new AdError(AdVendor.ByteDance, AdStyle.REWARD, AdErrorType.AD_REQUEST, code, message));
                }
                dismissDialog();
            }

            // Played only after the SDK reports the video cached, with no cache item, since the ad
            // did not come from AdCacheManager.
            private void showCachedAd(RewardAdListener listener) {
                showRewardVideo(rewardAd, listener, null);
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.logError("CPM: " + message + "code:" + code);
                AppUtils.runOnUIThread(() -> dispatchError(listener, code, message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.logError("CPM: rewardVideoAd loaded");
                rewardAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.logError("CPM: rewardVideoAd video cached");
                AppUtils.runOnUIThread(() -> showCachedAd(listener));
            }
        };

        // A cached ad for this code id is taken and played at once; only when none exists is a new
        // request made.
        ByteDanceRewardCacheItem cache = (ByteDanceRewardCacheItem) AdCacheManager.getInstance().takeCache(AdVendor.ByteDance.getCpmType(), codeId);
        if (cache != null) {
            showRewardVideo((TTRewardVideoAd) cache.getRewardVideo(), listener, cache);
        } else {
            adNative.loadRewardVideoAd(adSlot, adListener);
        }
    }

    @Override
    public void loadSplashAd(Context context, int width, int height, InteractionAdListener listener) {
        if (!loadInteraction(listener)) {
            return;
        }
        ensureAdNative(context);
        // The splash slot asks for an image of the caller's width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        // A new SplashLoadListener per request captures this listener, so callbacks from older
        // splash loads are filtered out.
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this, listener));
    }
}
