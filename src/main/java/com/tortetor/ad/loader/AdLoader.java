/*
 * Base class for vendor ad loaders. It keeps one current listener for each ad style (feed,
 * interaction, reward), plus one shared loading dialog, and lets a load go ahead only when the
 * network is connected. Subclasses call loadFeed, loadInteraction or loadReward first, and go on
 * only when that returns true, which also stores the listener. Later SDK callbacks fetch the
 * listener back through the matching get method, which returns null unless given that same
 * instance. So callbacks from an earlier load fall silent once a newer load replaces the listener.
 * Reward loads also apply a fast-click check and show the loading dialog.
 */
package com.tortetor.ad.loader;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.tortetor.ad.AdManager;
import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.enumeration.AdStyle;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.AdFeedListener;
import com.tortetor.ad.listener.InteractionAdListener;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.common.device.ActivityStack;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NetworkUtils2;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AdLoader {
    public String codeId;
    /**
     * Passed to ClickUtil.isFastClickTracked on each reward load, so a repeat request judged too
     * quick is dropped; starts at 0.
     */
    public AtomicLong clickTime = new AtomicLong(0);

    private AdFeedListener feedListener;
    private InteractionAdListener interactionListener;
    private RewardAdListener rewardListener;
    /**
     * Only one dialog is referenced at a time; showLoading dismisses the old one before replacing
     * it.
     */
    private Dialog loadingDialog;

    /**
     * A loader for the vendor, the same as AdManager.createLoader gives.
     */
    public static AdLoader create(AdVendor adVendor) {
        return AdManager.createLoader(adVendor);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public AppCompatActivity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    /**
     * With no network, AD_NO_NETWORK goes straight to the given listener with a null item and
     * false is returned without storing it, so the previously stored feed listener stays current.
     */
    public boolean loadFeed(AdFeedListener listener) {
        if (!NetworkUtils2.isNetworkConnected()) {
            if (listener != null) {
                listener.onAdError(null, new AdError(getVendor(), AdStyle.FEED, AdErrorType.AD_NO_NETWORK, 0, null));
            }
            return false;
        }
        setFeedListener(listener);
        return true;
    }

    /**
     * Compares by identity: a callback holding an older listener gets null once a newer load has
     * stored another one, so its results are dropped; passing null yields null unless nothing was
     * stored.
     */
    public AdFeedListener getFeedListener(AdFeedListener listener) {
        if (feedListener != listener) {
            return null;
        }
        return feedListener;
    }

    /**
     * Same network gate as loadFeed, but the error call carries no item.
     */
    public boolean loadInteraction(InteractionAdListener listener) {
        if (!NetworkUtils2.isNetworkConnected()) {
            if (listener != null) {
                listener.onAdError(new AdError(getVendor(), AdStyle.FEED, AdErrorType.AD_NO_NETWORK, 0, null));
            }
            return false;
        }
        setInteractionListener(listener);
        return true;
    }

    public InteractionAdListener getInteractionListener(InteractionAdListener listener) {
        if (interactionListener != listener) {
            return null;
        }
        return interactionListener;
    }

    /**
     * The fast-click check comes first and returns false with no callback at all; onBeforeLoad
     * runs before the network check, so it runs even when the load then fails offline.
     */
    public boolean loadReward(RewardAdListener listener) {
        if (ClickUtil.isFastClickTracked(clickTime)) {
            return false;
        }
        onBeforeLoad();

        if (!NetworkUtils2.isNetworkConnected()) {
            if (listener != null) {
                listener.onAdError(null, new AdError(getVendor(), AdStyle.REWARD, AdErrorType.AD_NO_NETWORK, 0, null));
            }
            return false;
        }
        setRewardListener(listener);
        showLoading();
        return true;
    }

    public AdVendor getVendor() {
        return AdVendor.ByteDance;
    }

    /**
     * Reward callbacks in subclasses read this as "request still wanted": once the dialog is
     * dismissed or cancelled, they neither show the ad nor report errors.
     */
    public boolean isLoadingShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Empty hook that subclasses may override; called by loadReward after the fast-click check
     * passes.
     */
    public void onBeforeLoad() {

    }

    public void setFeedListener(AdFeedListener listener) {
        feedListener = listener;
    }

    public void setInteractionListener(InteractionAdListener listener) {
        this.interactionListener = listener;
    }

    public void setRewardListener(RewardAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Same identity rule as getFeedListener, applied to the reward listener.
     */
    public RewardAdListener getRewardListener(RewardAdListener listener) {
        if (rewardListener == listener) {
            return rewardListener;
        }
        return null;
    }

    /**
     * The dialog opens on the top activity and can be cancelled with back but not by touching
     * outside; cancelling makes isLoadingShowing false, which stops a pending reward ad from being
     * shown.
     */
    public void showLoading() {
        dismissDialog();
        loadingDialog = LoadingDialog.createLoadingDialog(ActivityStack.getInstance().getTopActivity());
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Returns this so a caller can set the code id and start a load in one chain.
     */
    public AdLoader setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public abstract void loadFeedAd(Context context, int viewWidth, int maxCount, AdFeedListener listener);

    public abstract void loadRewardAd(Context context, RewardAdListener listener, String extInfo);

    public abstract void loadSplashAd(Context context, int width, int height, InteractionAdListener listener);

}
