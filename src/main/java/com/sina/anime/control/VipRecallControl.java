/*
 * Fetches the user's VIP recall share plan and turns it into popups. requestRecallPlan calls
 * getFissionDetail once login and the recommend fragment allow it. Scene "2" only stores the
 * result in mData for onOpenVipBack; any other scene goes to showDialog, which downloads the cover
 * image before queueing the plan dialog. Cancelling that dialog leads either to a second confirm
 * dialog or to a refusal call to the server. The requesting flag blocks overlapping requests and
 * is cleared on every path that ends one. Flag 16 goes to MainDialogFlag on the not-logged-in,
 * error, missing-data, load-failed and shown paths.
 */
package com.sina.anime.control;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.svip.FissionDetailBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.dialog.FissionSecondConfirmDialog;
import com.sina.anime.ui.dialog.VipRecallPlanDialog;
import com.sina.anime.ui.dialog.vip.VipDiscountsDialog;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.utils.FormatUtils;
import com.tortetor.common.utils.SharedPrefs;

import image.loader.FileTarget;
import app.api.VipApi;
import app.network.rx.ApiSubscriber;

import java.io.File;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class VipRecallControl {

    /**
     * Holds the last plan fetched with scene "2". onOpenVipBack and openShareLink read it, and it
     * stays null until such a request succeeds.
     */
    private FissionDetailBean mData;
    /**
     * True from the getFissionDetail call until its response, or the image load that follows it,
     * has been handled. requestRecallPlan returns early while it is set.
     */
    private boolean requesting;

    VipApi vipService;

    public VipRecallControl(BaseActivity activity) {
        vipService = new VipApi(activity);
    }

    private void openShareLink(View v) {
        // Opens mData's share link on whatever activity AppManager reports as current. It is only
        // reached from the discount dialog, which is only built when mData is set.
        WebViewActivity.launch(AppManager.getAppManager().currentActivity(), mData.share_link);
    }

    public static void sendRejectSharePlanMessage(String share_id) {
        // Only logged-in users send the refusal, and both the response and any error are ignored.
        // Being static, it can run from dialog callbacks without an instance.
        if (!LoginHelper.isLogin()) {
            return;
        }
        new VipApi(null).refuseRecallShare(share_id, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean result, CodeMsgBean codeMsgBean) {

            }
        });
    }

    private void showDialog(final FissionDetailBean data) {

        // A plan without an id or a cover cannot be shown, so the request ends here: requesting is
        // cleared and flag 16 added, as on the other exit paths.
        if (TextUtils.isEmpty(data.plan_id) || TextUtils.isEmpty(data.share_code_cover)) {
            requesting = false;
            MainDialogFlag.getFlagManager().addFlag(16);
            return;
        }

        //预先加载一下
        Glide.with(WeiBoAnimeApplication.gContext)
                .asFile()
                .load(data.share_code_cover)
                .into(new FileTarget<File>() {
                    // The cover is downloaded to a file first, so the dialog is only queued once
                    // its image is available. If the download fails, nothing is shown and the flow
                    // just ends.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        requesting = false;
                        MainDialogFlag.getFlagManager().addFlag(16);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<
                            ? super File> transition) {
                        requesting = false;
                        // Cancelling the plan dialog offers a second confirmation when
                        // second_pop_status is 1 and otherwise reports the refusal at once. A
                        // dismissal without isCancel does nothing more.
                        final VipRecallPlanDialog dialog = VipRecallPlanDialog.newInstance(data);
                        dialog.setOnDismissListener(v -> {
                            if (dialog.isCancel) {
                                if (data.second_pop_status == 1) {
                                    showFissionSecondConfirmDialog(data);
                                } else {
                                    sendRejectSharePlanMessage(data.share_id);
                                }

                            }
                        });

                        // The dialog is queued at HIGH priority with setShowOnlyOne enabled and is
                        // limited to MainActivity by its simple class name.
                        DialogQueueBundle dialogQueueBundle = new DialogQueueBundle(dialog);
                        dialogQueueBundle.setShowOnlyOne(true, null);
                        dialogQueueBundle.setPriority(DialogPriority.HIGH);
                        dialogQueueBundle.setIncludeActivity(MainActivity.class.getSimpleName());
                        DialogQueue.getInstance().add(dialogQueueBundle).show();

                        MainDialogFlag.getFlagManager().addFlag(16);
                    }
                });
    }

    private static void showFissionSecondConfirmDialog(FissionDetailBean bean) {
        // pop_tips carries a {{numberOfPeople}} placeholder that is replaced by user_join_num. For
        // example, "{{numberOfPeople}} joined" with 12 becomes "12 joined".
        final BaseDialog dialog = FissionSecondConfirmDialog.newInstance(bean.confirm_button_text, bean.cancel_button_text,
                bean.pop_tips.replace("{{numberOfPeople}}", String.valueOf(bean.user_join_num)), cancel -> {
            String beforeExpiry = "过期前";
            // When cancel is false (the confirm button), the share link opens and 打开 is logged;
            // otherwise the refusal is sent and 关闭 is logged. Both logs record 过期前 for SVIP users
            // and 过期后 for others, with 2 as the times value.
            if (!cancel) {
                WebViewActivity.launch(AppManager.getAppManager().currentActivity(), bean.share_link);
                new PointLogBuilder("11002001")
                        .setKeys("type", "action", "times")
                        .setValues(LoginHelper.isSvip() ? beforeExpiry : "过期后", "打开", "2").upload();
            } else {
                sendRejectSharePlanMessage(bean.share_id);
                new PointLogBuilder("11002001")
                        .setKeys("type", "action", "times")
                        .setValues(LoginHelper.isSvip() ? beforeExpiry : "过期后", "关闭", "2").upload();
            }
        });

        // Neither an outside touch nor the back key closes it, so the user must pick a button. It
        // is queued at IMMEDIATE priority.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelableKeycodeBack(false);
        DialogQueue.getInstance().add(dialog, DialogPriority.IMMEDIATE).show(true);
    }

    public void onOpenVipBack(OpenVIPActivity activity) {
        // The discount dialog needs a plan from a scene "2" request; without one, the activity
        // simply finishes.
        if (mData != null && !TextUtils.isEmpty(mData.plan_id)) {
            // The key is per user and holds the yyyyMMdd string of the last day the dialog was
            // shown. A stored value equal to today's string skips the dialog, so it appears at
            // most once per calendar day per user.
            String lastOpenDate = SharedPrefs.getInstance().getString("vip_discounts" + LoginHelper.getUserId());
            String currentDate = FormatUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");
            if (!currentDate.equals(lastOpenDate)) {
                SharedPrefs.getInstance().putString("vip_discounts" + LoginHelper.getUserId(), currentDate);
                // The first listener finishes the activity and the second opens the share link.
                // The activity is not finished on this path, so leaving waits on the dialog.
                VipDiscountsDialog dialog = VipDiscountsDialog.newInstance(this.mData,
                        v -> activity.finish(),
                        view -> openShareLink(view));
                dialog.show(activity.getSupportFragmentManager(), "VipDiscountsDialog");
                return;
            }
        }
        activity.finish();
    }

    public void requestRecallPlan(String scence) {
        // Nothing is requested, and no flag is added, until the recommend fragment has loaded; the
        // caller has to try again later.
        if (!MainDialogFlag.isRecommendFragmentLoaded()) {
            return;
        }

        if (!LoginHelper.isLogin()) {
            MainDialogFlag.getFlagManager().addFlag(16);
            return;
        }

        if (!LoginHelper.isLogin() || requesting) {
            return;
        }
        // The flag is set before the call, so another requestRecallPlan made during the request
        // returns at the check above.
        requesting = true;
        vipService.getFissionDetail(scence, new ApiSubscriber<FissionDetailBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                requesting = false;
                MainDialogFlag.getFlagManager().addFlag(16);
            }

            @Override
            protected void onSuccess(@NonNull FissionDetailBean result, CodeMsgBean codeMsgBean) {
                // Scene "2" stores the plan silently for onOpenVipBack; on success it never shows
                // a dialog or adds flag 16.
                if ("2".equals(scence)) {
                    requesting = false;
                    mData = result;
                } else {
                    showDialog(result);
                }
            }
        });
    }
}
