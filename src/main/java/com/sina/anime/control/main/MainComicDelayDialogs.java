/*
 * Shows a series of image pop-ups on the recommend page of MainActivity, one at a time. show reads
 * the head of the deque: with no data loaded it fills it from NewRecommendListHelper's cache or a
 * network request. A head with index 0, or a call asking to skip the delay, has its image loaded;
 * otherwise a timer on the root view is set from the bean's remark_json. Once the image arrives
 * the bean leaves the deque and its dialog joins DialogQueue; dismissing it calls show again for
 * the next one, and clearDelay cancels a pending timer.
 */
package com.sina.anime.control.main;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.AdsImageDialog;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.tortetor.common.utils.LogUtil;

import image.loader.FileTarget;
import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 延迟弹窗
 */
public class MainComicDelayDialogs {
    private static final String TAG = MainComicDelayDialogs.class.getSimpleName();
    /**
     * One shared instance so show can replace and clearDelay can cancel the same pending post;
     * when it runs it shows without waiting again.
     */
    private Runnable runnable = () -> showImmediately();

    /**
     * Stops a second call from starting another fetch while one is running; cleared on both
     * success and error.
     */
    private boolean isRequesting;

    MainActivity mainActivity;
    RecommendApi recommendService;

    public MainComicDelayDialogs(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        recommendService = new RecommendApi(mainActivity);
    }

    /**
     * Null means not loaded yet, which makes show call request; an empty deque means loaded with
     * nothing left, so no fetch happens.
     */
    ArrayDeque<RecommendBean> mData;

    private void showImmediately() {
        show(true);
    }

    /**
     * Replaces any earlier contents rather than appending; a null collection gives an empty deque.
     */
    private void addData(Collection<RecommendBean> datas) {
        mData = new ArrayDeque<>();
        if (datas != null) {
            mData.addAll(datas);
        }
    }

    private void request() {
        // Cached data for this location is used when present, and show(true) then skips the delay
        // for the first bean.
        ArrayList<RecommendBean> recommends = NewRecommendListHelper.getInstance().getRecommends(NewRecommendListHelper.MAIN_COMIC_DELAY_DIALOGS);
        if (recommends != null) {
            addData(recommends);
            show(true);
        } else {
            if (isRequesting) {
                return;
            }
            isRequesting = true;
            recommendService.getNewRecommendList(new ApiSubscriber<NewRecommendList>() {
                @Override
                protected void onError(@NonNull ApiException e) {
                    // mData is left as it was, so while it is still null the next show tries the
                    // request again.
                    isRequesting = false;
                }

                @Override
                protected void onSuccess(@NonNull NewRecommendList rb, CodeMsgBean codeMsgBean) {
                    // A missing key gives null, which addData turns into an empty deque.
                    addData(rb.list.get(NewRecommendListHelper.MAIN_COMIC_DELAY_DIALOGS));
                    isRequesting = false;
                    show(true);
                }
            }, NewRecommendListHelper.MAIN_COMIC_DELAY_DIALOGS);
        }

    }

    /**
     * The dialog is built only after the image has loaded, so a failed load leaves the bean at the
     * head of the deque.
     */
    private void showDialog(RecommendBean bean) {
        LogUtil.logDebugTagged(TAG, "加载-" + bean.index);
        if (bean == null || TextUtils.isEmpty(bean.image_url)) {
            return;
        }
        AdsImageDialog.loadImage(bean, new FileTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                LogUtil.logDebugTagged(TAG, "展示-" + bean.index);
                // The bean is removed and queued only if the recommend page is still started when
                // the image arrives.
                if(isRecommendFragment()) {
                    mData.remove(bean);
                    BaseDialog dialog = AdsImageDialog.newInstance(bean, 1);
                    DialogQueueBundle dialogQueueBundle = new DialogQueueBundle(dialog);
                    dialogQueueBundle.setPriority(DialogPriority.NORMAL);
                    dialogQueueBundle.setIncludeActivity(MainActivity.class.getSimpleName());
                    dialogQueueBundle.setIncludeFragment(RecommendFragment.class.getSimpleName());
                    dialogQueueBundle.setShowOnlyOne(true,AdsImageDialog.getCustomTAG(1));
                    DialogQueue.getInstance().add(dialogQueueBundle)
                            .show();
                    //弹窗关闭后继续展示下一个
                    dialog.setOnDismissListener(di -> showNextOnDismiss(di));
                }
            }

            private void showNextOnDismiss(DialogInterface di) {
                show();
            }
        });
    }

    public void clearDelay() {
        LogUtil.logDebugTagged(TAG, "停止");
        View mRootView = mainActivity.mRootView;
        if (mRootView != null)
            mRootView.removeCallbacks(runnable);
    }

    public boolean isRecommendFragment(){
        return mainActivity!=null&&mainActivity.getRecommendFragment()!=null&&mainActivity.getRecommendFragment().isPageStarted();
    }

    public void show() {
        show(false);
    }

    public void show(boolean ignoreDelay) {
        //判断一下弹窗是否已经在队列中, 有则直接展示
        if(DialogQueue.getInstance().hasDialog(AdsImageDialog.class.getSimpleName()+1)){
            LogUtil.logDebugTagged(TAG,"队列中已有弹窗");
            DialogQueue.getInstance().show();
            return;
        }
        // Nothing happens unless the recommend page is started and MainDialogFlag allows recommend
        // dialogs.
        if (!isRecommendFragment() || !MainDialogFlag.canShowRecommendDialogs()) {
            return;
        }
        if (mData != null) {
            RecommendBean bean = mData.peek();
            if (bean != null) {
                LogUtil.logDebugTagged(TAG, "show index" + bean.index + " now " + ignoreDelay);
                if (!TextUtils.isEmpty(bean.image_url)) {
                    // Example: index 0 shows now; a later bean with remark_json
                    // {"show_limit_time":5} waits 5 × 1000 = 5000 ms; a missing or unparsable
                    // remark gives 0, so it is posted with no wait.
                    if (bean.index == 0 || ignoreDelay) {
                        showDialog(bean);
                    } else {
                        if (mainActivity.mRootView != null) {
                            int remark_json;
                            try {
                                remark_json = new JSONObject(bean.remark_json).getInt("show_limit_time") * 1000;
                            } catch (Exception e) {
                                remark_json = 0;
                            }
                            LogUtil.logDebugTagged(TAG, "延迟" + remark_json);
                            // Removing first keeps a single pending timer when show is called
                            // repeatedly.
                            mainActivity.mRootView.removeCallbacks(runnable);
                            mainActivity.mRootView.postDelayed(runnable, remark_json);
                        }
                    }
                } else {
                    // A bean without an image is dropped and the next one is tried with the same
                    // ignoreDelay.
                    mData.remove(bean);
                    show(ignoreDelay);
                }
            }
        } else {
            request();
        }
    }
}
