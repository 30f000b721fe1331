/*
 * Picks one splash ad, made of a record and a local image file, and hands it once to
 * SplashAdsListener.onFinish, or hands over nulls when nothing loads in time. startRequest arms a
 * timeout, then loadImage tries the database list first when cacheEnable is set. If the device is
 * online, loadImage also fetches the fresh list and downloads that list's next image with Glide.
 * Every exit path goes through finish(), whose finished flag lets only the first result through;
 * finish() then clears the handler and drops all references. The fetched list is also passed to
 * cacheImages so later launches can use the cache.
 */
package com.sina.anime.control.splash;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import db.base.DataBaseHelper;

import com.bumptech.glide.Glide;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.db.GuideRecommendBean;
import com.sina.anime.ui.activity.SplashActivity;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.ImageUrlUtils;

import image.loader.FileTarget;

import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class SplashAdsHelper {
    public static int ADS_DURATION_TIME = 3000;
    /**
     * Milliseconds startRequest waits before onTimeout forces finish with whatever ad has been set
     * so far.
     */
    public static int ADS_LOAD_WAIT_TIME = 3000;
    private SplashActivity mActivity;
    private Handler mHandler;
    /**
     * Set by finish(); after that, any later finish call from the timeout, the network callbacks
     * or the Glide callbacks returns at once.
     */
    private boolean finished = false;

    private SplashAdsListener mSplashAdsListener;
    private GuideRecommendBean mAdsBean;
    private File mAdsFile;

    /**
     * Also passed to isValid when filtering both cached and fetched beans.
     */
    private boolean cacheEnable = false; // 是否缓存图片

    public SplashAdsHelper(SplashActivity activity, Handler handler, boolean cacheEnable, SplashAdsListener splashAdsListener) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mSplashAdsListener = splashAdsListener;
        this.cacheEnable = cacheEnable;
    }

    private void finishDelayed() {
        finish();
    }

    private void onTimeout() {
        LogUtil.logDebugTagged("SplashAdsHelper", "超时结束！！！");
        finish();
    }

    private void finish() {
        if (finished) {
            return;
        }

        // A missing or finishing activity returns without setting finished, so the listener is not
        // called here at all.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        finished = true;

        // Removes every pending callback on this handler, including the timeout from startRequest
        // and the 500 ms offline close, so none fires after delivery.
        mHandler.removeCallbacksAndMessages(null);

        if (mSplashAdsListener != null) {
            mSplashAdsListener.onFinish(mAdsBean, mAdsFile);
        }

        // After delivery these are nulled so the helper stops holding the activity; code running
        // after finish must check finished first, as the network callbacks and the offline branch
        // do.
        mHandler = null;
        mAdsFile = null;
        mAdsBean = null;
        mActivity = null;
        mSplashAdsListener = null;
    }

    /**
     * 获取下一张
     */
    private GuideRecommendBean getNextImageBean(List<GuideRecommendBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Rotation: the ad after the last shown one, wrapping to the start. Example with ids a, b,
        // c: a stored "b" returns c; "c" matches but has no successor, so the loop ends and a is
        // returned; an empty or unknown id also returns a.
        String lastInfoId = SharedPrefs.getInstance().getString("GuideRecommendBeanInfoId");
        if (!TextUtils.isEmpty(lastInfoId)) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(lastInfoId, list.get(i).info_id)) {
                    if (i + 1 < list.size()) {
                        return list.get(i + 1);
                    }
                }
            }
        }

        return list.get(0);
    }

    private void loadImage() {
        //从缓存中读取
        if (cacheEnable) {
            // Cached records hold a list saved by earlier cacheImages runs; the same rotation
            // picks from it.
            List<GuideRecommendBean> cacheList = DataBaseHelper.listAll(GuideRecommendBean.class);
            GuideRecommendBean bean = getNextImageBean(cacheList);
            if (bean != null && !TextUtils.isEmpty(bean.image_url)) {
                if (bean.isValid(cacheEnable)) {
                    File imageFile = SplashAdsImageCache.getCacheImage(mActivity, bean.image_url);

                    // Only a readable file counts as a hit; on a miss nothing is set and the
                    // network path below decides the outcome.
                    if (imageFile != null && imageFile.canRead()) {
                        setCurrentAds(bean, imageFile);
                        // After a cache hit the network request below still runs to refresh the
                        // cache; its onSuccess sees finished and skips loadNetImage.
                        finish();
                    }
                }
            }
        }

        // 网络加载
        if (NetworkUtils2.isNetworkConnected()) {
            new RecommendApi(null).getNewRecommendList(new ApiSubscriber<NewRecommendList>(null) {
                @Override
                protected void onError(ApiException ex) {
                    SplashAdsHelper.this.finish();
                }

                @Override
                protected void onSuccess(NewRecommendList bean, CodeMsgBean msg) {
                    // Ads are read from the map entry keyed by the same position name sent as the
                    // request's last argument; a missing entry leaves resultList empty.
                    ArrayList<RecommendBean> dataList = bean.list.get("jisu_open_screen_android");
                    List<GuideRecommendBean> resultList = new ArrayList<>();
                    if (dataList != null && !dataList.isEmpty()) {
                        for (RecommendBean item : dataList) {
                            GuideRecommendBean guideRecommendBean = new GuideRecommendBean()
                                    .copyFromBaseRecommendItemBean(item);
                            if (guideRecommendBean.isValid(cacheEnable)) {
                                resultList.add(guideRecommendBean);
                            }
                        }
                    }

                    if (mActivity != null && !mActivity.isFinishing()) {
                        if (!SplashAdsHelper.this.finished) {
                            loadNetImage(resultList);
                        }
                    }

                    // 无论是否loadNetImage，更新缓存
                    if (cacheEnable) {
                        // An empty resultList here makes cacheImages delete every stored record.
                        cacheImages(resultList);
                    }
                }
            }, "jisu_open_screen_android");
        } else {
            //500ms后关闭广告页
            if (!finished) {
                // Offline, a cache hit has already finished; otherwise this closes the splash
                // after 500 ms instead of the full timeout. The finished check matters because
                // finish() has nulled mHandler.
                mHandler.postDelayed(() -> finishDelayed(), 500);
            }
        }
    }

    /**
     * 加载网络图片
     *
     * @param netList 网络数据列表
     */
    private void loadNetImage(List<GuideRecommendBean> netList) {
        // Applies the same rotation to the fresh list; an empty list or a chosen bean without an
        // image URL finishes at once with no ad.
        GuideRecommendBean netBean = getNextImageBean(netList);
        if (netBean == null || TextUtils.isEmpty(netBean.getImageUrl())) {
            finish();
            return;
        }

        // Glide is given the URL after ImageUrlUtils.appendImageVersion, whereas the disk cache
        // names files from getImageUrl() as is.
        Glide.with(mActivity).asFile().load(ImageUrlUtils.appendImageVersion(netBean.getImageUrl())).into(new FileTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                SplashAdsHelper.this.finish();
                LogUtil.logDebugTagged("SplashAdsHelper", "网络图片失败");
            }

            @Override
            public void onResourceReady(@androidx.annotation.NonNull File resource,
                                        @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                // Set before finish so onFinish receives this bean and file; if the timeout has
                // already fired, the fields are set but never delivered.
                setCurrentAds(netBean, resource);

                finish();

                LogUtil.logDebugTagged("SplashAdsHelper", "网络图片加载成功，结束！！！");
            }
        });
    }

    /**
     * 缓存图片列表
     */
    public static void cacheImages(@Nullable List<GuideRecommendBean> netList) {
        // A null or empty list clears every stored record, so the next cached lookup misses.
        if (netList == null || netList.isEmpty()) {
            DataBaseHelper.deleteAll(GuideRecommendBean.class);
            return;
        }

        // Old records and files are replaced only once a first image succeeds, so a download that
        // fails throughout keeps the previous cache. Each successful bean is then saved; this
        // callback runs on an io thread.
        SplashAdsImageCache.download(WeiBoAnimeApplication.gContext, netList, (bean, first) -> {
            if (first) { // 第一张下载成功，删除老的
                DataBaseHelper.deleteAll(GuideRecommendBean.class);
                // 删除缓存目录下多余的 图片
                SplashAdsImageCache.deleteOldImageFile(WeiBoAnimeApplication.gContext, netList);
            }
            bean.save();
        });
    }

    /**
     * 保存已经展示过了的广告
     *
     * @param recommendBean 已经展示过的广告
     */
    public static void saveShowedAds(GuideRecommendBean recommendBean) {
        // Stores the id that getNextImageBean reads, moving the rotation on for the next launch.
        SharedPrefs.getInstance().putString("GuideRecommendBeanInfoId", recommendBean.info_id);
    }

    private void setCurrentAds(GuideRecommendBean databaseBean, File imageFile) {
        this.mAdsBean = databaseBean;
        this.mAdsFile = imageFile;
    }

    public void startRequest() {
        // The timeout is posted before loadImage because a cache hit finishes synchronously and
        // nulls mHandler, which would make a later postDelayed fail.
        mHandler.postDelayed(() -> onTimeout(), ADS_LOAD_WAIT_TIME);
        loadImage();
    }

    /**
     * Called at most once, from finish; bean and file are either both set or both null, since
     * setCurrentAds always receives a non-null file.
     */
    public interface SplashAdsListener {
        void onFinish(@Nullable GuideRecommendBean bean, @Nullable File file);
    }
}
