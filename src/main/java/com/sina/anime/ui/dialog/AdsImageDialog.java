/*
 * Shows an ad image for a RecommendBean in a full-width dialog. show first loads the image through
 * Glide at screen width by 450/375 of the width. Only when the image is ready does it build the
 * dialog and queue it in DialogQueue, either in the caller's bundle or in a new NORMAL-priority
 * bundle, so the dialog never appears before its image exists. configView repeats the same load
 * into the ImageView. Tapping the image jumps in a way chosen by from and logs a point; the close
 * button logs a point and dismisses.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.FileTarget;

public class AdsImageDialog extends BaseDialog {

    @BindView(R.id.imgAds)
    ImageView imgAds;
    @BindView(R.id.llClose)
    View llClose;

    private RecommendBean bean;

    private int from;

    /**
     * Identify the caller and choose what a tap on the image does.
     */
    public final static int FROM_FloatViewHelper = 0;
    public final static int FROM_MainComicDelayDialogs = 1;
    public final static int FROM_TurntableLayerManager = 2;

    public static void show(RecommendBean recommendBean, int from) {
        show(recommendBean, null, from);
    }

    public static void show(RecommendBean recommendBean, DialogQueueBundle dialogQueueBundle, int from) {
        // With no bean or an empty image_url nothing is loaded and no dialog is queued.
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.image_url)) return;
        loadImage(recommendBean, new FileTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                AdsImageDialog dialog = AdsImageDialog.newInstance(recommendBean, from);

                if (dialogQueueBundle != null) {
                    dialogQueueBundle.setDialog(dialog);
                    DialogQueue.getInstance().add(dialogQueueBundle).show();
                } else {
                    DialogQueueBundle newBundle = new DialogQueueBundle(dialog);
                    newBundle.setPriority(DialogPriority.NORMAL);
                    DialogQueue.getInstance().add(newBundle).show();
                }
            }
        });
    }

    /**
     * Public, so callers can warm Glide's cache without showing the dialog; it returns early on
     * the same empty cases as show.
     */
    public static void loadImage(RecommendBean recommendBean, FileTarget<Drawable> target) {
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.image_url)) return;
        // The application context ties the request to the app's lifecycle, so the load is not
        // cancelled when an activity ends.
        Glide.with(WeiBoAnimeApplication.gContext)
                .load(recommendBean.image_url)
                .override(ScreenUtils.getScreenWidth(), getImageHeight())
                .transform(new FitCenter())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(target);
    }

    /**
     * The bean and from travel as arguments and are read back in configView.
     */
    public static AdsImageDialog newInstance(RecommendBean recommendBean, int from) {
        Bundle bundle = new Bundle();
        AdsImageDialog adsImageDialog = new AdsImageDialog();
        bundle.putSerializable("bean", recommendBean);
        bundle.putInt("from", from);
        adsImageDialog.setArguments(bundle);
        return adsImageDialog;
    }

    public static String getCustomTAG(int from) {
        // Gives one tag per caller, for example "AdsImageDialog1" for from 1.
        return AdsImageDialog.class.getSimpleName() + from;
    }

    private static int getImageHeight() {
        // Keeps a 375:450 aspect ratio: a 1080 px wide screen gives 1080 × 450 / 375 = 1296 px.
        return (int) (ScreenUtils.getScreenWidth() * 450f / 375f);
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        if (getArguments() == null) dismiss();
        this.bean = (RecommendBean) getArguments().getSerializable("bean");
        this.from = getArguments().getInt("from");

        // Uses the same URL, size, transform and cache strategy as loadImage, so this load can
        // reuse the preloaded result.
        Glide.with(WeiBoAnimeApplication.gContext)
                .load(bean.image_url)
                .override(ScreenUtils.getScreenWidth(), getImageHeight())
                .transform(new FitCenter())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imgAds);

        // Only adds a touch effect; the click itself is handled by onViewClicked.
        llClose.setOnTouchListener(new BtnEffectTouchListener());

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void configWindow(Window window) {
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, giving a full-width window
        // with content height.
        setSize(window, -1, -2);
    }

    @Override
    protected int getDialogTheme() {
        return R.style.MainAdsDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ads;
    }

    @OnClick({R.id.imgAds, R.id.llClose})
    public void onViewClicked(View view) {
        // Read before any jump, so the log records the screen where the ad was shown.
        String topActivityName = AppManager.getAppManager().getCurrentClassName();
        switch (view.getId()) {
            case R.id.imgAds:
                // Jumps only while an activity is current and a bean exists.
                if (AppManager.getAppManager().currentActivity() != null && bean != null) {
                    switch (from) {
                        case FROM_FloatViewHelper:
                            // There is no break after the if, so FROM_FloatViewHelper falls into
                            // the same jumpToPush as FROM_MainComicDelayDialogs unless
                            // doNotNeedJump returns true.
                            if (FloatViewHelper.getInstance().doNotNeedJump(this.bean)) break;
                        case FROM_MainComicDelayDialogs:
                            bean.jumpToPush(getActivity(), 17);
                            break;
                        case FROM_TurntableLayerManager:
                            WebViewActivity.launch(getContext(), 5, bean.getPushBean(17));
                            break;
                    }
                }

                // Logged on every image tap, whether or not a jump happened; the type value tells
                // a tap apart from a close.
                new PointLogBuilder("11001016")
                        .setKeys(new String[]{"location", "name", "type"})
                        .setValues(new String[]{topActivityName, bean.title, "跳转"})
                        .upload();

                dismiss();
                break;
            case R.id.llClose:
                // Same event as for an image tap, with a different type value marking a direct
                // close.
                new PointLogBuilder("11001016")
                        .setKeys(new String[]{"location", "name", "type"})
                        .setValues(new String[]{topActivityName, bean.title, "直接关闭"})
                        .upload();

                dismiss();
                break;
            default:
                break;
        }
    }
}
