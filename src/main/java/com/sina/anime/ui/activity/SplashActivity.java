/*
 * Runs the app's launch sequence: once the privacy dialog is confirmed, it requests storage and
 * phone-state permissions and makes sure a device identifier exists. It then records a launch
 * event, starts guest login or SplashInit, and either opens the guide or requests a splash ad. Ads
 * come from a vendor loader or from SplashAdsHelper's own image. A 3 s timeout, the skip button,
 * an ad close, a click or the ad duration all end in goMain, the single exit, which clears
 * mHandler, opens MainActivity with mPushBean and finishes.
 */
package com.sina.anime.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.init.ApplicationInit;
import com.sina.anime.control.splash.SplashAdsHelper;
import com.sina.anime.control.splash.SplashInit;
import com.sina.anime.db.GuideRecommendBean;
import com.sina.anime.gt.PushBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.InteractionAdListener;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.common.AppConstants;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.device.OaidHelper;
import com.tortetor.common.utils.DeviceIdUtils;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseAndroidActivity {
    /**
     * Passed to EasyPermissions, but onRequestPermissionsResult does not check it and goes on
     * whatever the code or the grant results.
     */
    public static final int PERMISSION_REQUEST_CODE = 125;

    @BindView(R.id.sp_ad_image)
    ImageView mAdsImageView;
    @BindView(R.id.sp_ad_bottom_image)
    ImageView mSpAdBottomImage;
    @BindView(R.id.sp_bottom_image)
    ImageView mSpBottomImage;
    @BindView(R.id.sp_jump)
    View mJumpView;

    /**
     * Fade-in time in milliseconds for the bottom image started in configViews.
     */
    public static final int BOTTOM_ICON_ALPHA_DURATION = 350;

    /**
     * Carries every splash timeout and retry, so goMain and a prepared vendor ad can clear all of
     * them at once with removeCallbacksAndMessages(null).
     */
    Handler mHandler = new Handler();
    /**
     * Version code last saved under AppConstants.versionCodeKey, compared in onInitFinish to
     * detect a first launch or an upgrade.
     */
    private long mPreVersionCode;
    /**
     * Push payload that goMain hands to MainActivity; taken from the intent, replaced when an own
     * ad is clicked, and kept across state saving.
     */
    public PushBean mPushBean;
    private FirstPrivacyConfirmDialog mPrivacyDialog;

    public static void start(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("pushBean", pushBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isSendAppResumeEvent() {
        return false;
    }

    /**
     * True when this launch only reopens a running app; configViews then finishes at once without
     * showing anything.
     */
    boolean finish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when configViews reads it.
        // Example: with two activities already on AppManager's stack the size is 2, so this splash
        // closes instead of restarting the sequence.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                || AppManager.getAppManager().activityStackSize() > 0) {
            finish = true;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configViews() {
        if (finish) {
            finish();
            return;
        }

        if (getIntent() != null) {
            // The extra is null when no push started the app, and goMain then passes null on.
            mPushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        }
        // Resets the stored is_config_success flag to false on every full launch, before any init
        // below runs.
        SharedPrefs.getInstance().putBoolean("is_config_success", false);

        mSpBottomImage.animate().alpha(1).setDuration(BOTTOM_ICON_ALPHA_DURATION).start();

        // Nothing else in the sequence runs until this dialog closes; everything continues from
        // its close callback.
        mPrivacyDialog = FirstPrivacyConfirmDialog.start(this, dialog -> {
            onPrivacyDialogClosed(dialog);
        });

    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    private void onPrivacyDialogClosed(DialogInterface dialog) {
        // A null dialog counts as consent; without confirmation nothing further starts here, so no
        // init, permission request or timeout follows.
        if (mPrivacyDialog == null || mPrivacyDialog.confirm) {
            ApplicationInit.init2(WeiBoAnimeApplication.gContext);
            requestPermission();//申请权限、获取uuid
        }

    }

    /**
     * Guarded by isFinishing, so when a timeout, the skip button and an ad close all fire,
     * MainActivity is started only once; clearing the handler first drops the other pending
     * timeouts.
     */
    public void goMain() {
        if (!isFinishing()) {
            mHandler.removeCallbacksAndMessages(null);
            MainActivity.splashStart(this, mPushBean);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        //不给返回
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and whether or not the permissions were granted, so a denial
        // does not stop the launch.
        genarateUniqueId();//生成UUID
    }

    private void requestPermission() {
        String[] permissionArray = new String[3];
        permissionArray[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionArray[1] = Manifest.permission.READ_PHONE_STATE;
        permissionArray[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
        // If any of the three is missing, the request is made with an empty rationale; when all
        // are held the sequence moves straight on.
        if (!EasyPermissions.hasPermissions(this, permissionArray)) {
            EasyPermissions.requestPermissions(this, "", PERMISSION_REQUEST_CODE, permissionArray);
        } else {
            genarateUniqueId();
        }
    }

    private void genarateUniqueId() {
        // Identifiers are created only when none is stored yet; otherwise the sequence skips
        // straight to onInitFinish.
        if (!DeviceIdUtils.hasDeviceUuid()) {
            //OAID
            new OaidHelper(new OaidHelper.OaidCallback() {
                @Override
                public void onError(int resultCode) {
                    // An OAID failure is turned into a success with an empty id, so identifier
                    // setup and the launch go on either way.
                    onSuccess("");
                }

                @Override
                public void onSuccess(String id) {
                    // Identifier setup runs on an io thread and its result comes back on the main
                    // thread, where success and error both lead to onInitFinish.
                    addDisposable(Observable.create((ObservableEmitter<String> emitter) ->
                            {
                                DeviceIdUtils.initIdentifiers(id);
                                emitter.onNext("");
                                emitter.onComplete();
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(initId -> onUniqueIdSuccess(id), error -> onUniqueIdError(error))
                    );
                }
            });
        } else {
            onInitFinish();
        }
    }

    private void onUniqueIdError(Throwable error) throws Exception {
        onInitFinish();
    }

    /**
     * uuid 生成成功
     *
     * @param id
     */
    private void onUniqueIdSuccess(String id) throws Exception {
        onInitFinish();
    }

    private void onInitFinish() {
        // Example: a stored code of 120 with an installed code of 121 marks a first launch; equal
        // codes do not.
        mPreVersionCode = SharedPrefs.getInstance().getLong(AppConstants.versionCodeKey);
        WeiBoAnimeApplication.gContext.ifFirstLaunchApp = mPreVersionCode < AppUtils.getVersionCode();

        PointLog.upload(new String[]{"is_first", "network"},
                new Object[]{WeiBoAnimeApplication.gContext.ifFirstLaunchApp, getNetWorkType()}, "11", "001", "003");
        // Without a login, a guest login starts in the background and SplashInit waits 1000 ms;
        // that delay is posted on mRootView, not mHandler, so goMain's clearing does not cancel
        // it.
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuestBackground();
            mRootView.postDelayed(() -> initSplash(), 1000);
        } else {
            new SplashInit(this).init();
        }
        // A first launch (or an upgrade) opens the guide first; onActivityResult goes on from it.
        // Otherwise the ad request starts right away and does not wait for SplashInit.
        if (WeiBoAnimeApplication.gContext.ifFirstLaunchApp) {
            GuideActivity.launch(this);
        } else {
            showFragments();
        }
    }

    private void initSplash() {
        new SplashInit(this).init();
    }

    private void onSplashTimeout() {
        goMain();
    }

    private void requestSplashAds() {
        // Posted before anything else, so the splash ends even when no ad ever shows; each retry
        // posts another timeout while earlier ones stay queued.
        mHandler.postDelayed(() -> onSplashTimeout(), 3000L);
        long firstShowSplashTime = SharedPrefs.getInstance().getLong("splash_fist_show_time");
        // Only the first call records the time, and the local value stays 0 on that call, so the
        // vendor branch below is skipped then.
        if (firstShowSplashTime == 0) {
            SharedPrefs.getInstance().putLong("splash_fist_show_time", System.currentTimeMillis());
        }
        boolean adSwitch = SharedPrefs.getInstance().getBooleanWithDefault("SPLASH_AD_SWITCH", false);
        //穿山甲
        if (adSwitch && !LoginHelper.isSvip()
                && firstShowSplashTime != 0
                && System.currentTimeMillis() - firstShowSplashTime > 86400000L) {
            // The loader is given the root view's size, so a layout not yet measured is retried
            // every 100 ms.
            if (mRootView.getHeight() == 0 || mRootView.getWidth() == 0) {
                mHandler.postDelayed(() -> retrySplashAds(), 100);
                return;
            }

            AdLoader adLoader = AdManager.createLoader(AdVendor.ByteDance);
            String id = "YOUR_SPLASH_AD_CODE_ID";
            adLoader.setCodeId(id);
            adLoader.loadSplashAd(this, mRootView.getWidth(), mRootView.getHeight(), new InteractionAdListener() {
                @Override
                public void onViewPrepared(View view) {
                    PointUtils.adExpose(SplashActivity.this, id);
                    ((ViewGroup) mRootView).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // With the ad view in place, all pending timeouts are removed, so only
                    // onAdClose or a return after a click leads to goMain.
                    mHandler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onAdClose() {
                    goMain();
                }

                @Override
                public void onAdError(AdError adError) {
                }

                @Override
                public void onAdClick() {
                    // Read in onResume, so coming back from the ad's click target goes on to the
                    // main screen.
                    onAdClicked = true;
                    PointUtils.adClick(SplashActivity.this, id);
                }
            });
        }
        //自家广告
        else {
            // SplashAdsHelper shares mHandler and calls showGuideAdImage with the chosen item and
            // its image file.
            new SplashAdsHelper(this, mHandler, false, (guideRecommendBean, adImageFile) -> showGuideAdImage(guideRecommendBean, adImageFile)).startRequest();
        }
    }

    private void showGuideAdImage(GuideRecommendBean guideRecommendBean, File adImageFile) {

        // The views are null after unbinding, and nothing is shown once the activity is finishing.
        if (mAdsImageView == null || mJumpView == null || isFinishing()) {
            return;
        }
        if (guideRecommendBean == null || adImageFile == null || !adImageFile.exists() || !adImageFile.canRead()) {
            goMain(); //不显示广告，直接进入。
            return;
        }
        // The ad is recorded as shown before its image loads.
        SplashAdsHelper.saveShowedAds(guideRecommendBean);
        Glide.with(this)
                .asBitmap()
                .load(adImageFile)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Items with click_type 119 get no click listener, so only the skip button
                        // or the timeout leaves.
                        if (guideRecommendBean.click_type != 119) {
                            mAdsImageView.setOnClickListener(view -> onAdImageClicked(guideRecommendBean, view));
                        }
                        // The skip button and bottom image appear only after the bitmap is ready.
                        mJumpView.setVisibility(View.VISIBLE);
                        mSpAdBottomImage.setVisibility(View.VISIBLE);
                        mJumpView.setOnClickListener(SplashActivity.this::onJumpViewClicked);
                        // Returning false lets Glide still put the bitmap into mAdsImageView.
                        return false;
                    }
                })

                .into(mAdsImageView);


        // Posted right after the load starts, so the ad duration counts from here, not from when
        // the image appears.
        mHandler.postDelayed(() -> onAdTimeout(), SplashAdsHelper.ADS_DURATION_TIME);
    }

    private void onJumpViewClicked(View view) {
        goMain();
        mJumpView.setClickable(false);
    }

    private void onAdImageClicked(GuideRecommendBean guideRecommendBean, View v) {
        // The ad's push payload replaces the launch one, so MainActivity opens the ad's target.
        mPushBean = guideRecommendBean.getPushBean();
        goMain();
        mAdsImageView.setClickable(false);
    }

    private void onAdTimeout() {
        goMain();
    }

    private void retrySplashAds() {
        requestSplashAds();
    }

    private void showFragments() {
        requestSplashAds(); //初始化完成，请求闪屏广告
    }

    private String getNetWorkType() {
        // Codes 1 to 4 map to WIFI, 2G, 3G and 4G; 0 and any other code give UNKNOWN.
        int type = NetworkUtils2.getNetworkType();
        switch (type) {
            case 4:
                return "4G";
            case 3:
                return "3G";
            case 2:
                return "2G";
            case 1:
                return "WIFI";
            case 0:
            default:
                return "UNKNOWN";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the guide (request 12345) goes on to the ad request.
        if (requestCode == 12345) {
            showFragments();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putSerializable("mPushBean", mPushBean);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads store the payload under the same key that onRestoreInstanceState reads.
        outState.putSerializable("mPushBean", mPushBean);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved key is mPushBean, while the launching intent uses pushBean.
            mPushBean = (PushBean) savedInstanceState.getSerializable("mPushBean");
        }
    }

    /**
     * Set by a vendor ad click and never reset, so every later resume goes on to goMain.
     */
    private boolean onAdClicked;

    @Override
    protected void onResume() {
        super.onResume();
        if (onAdClicked) {
            goMain();
        }
    }
}
