/*
 * Fetches the new-user share activity and, when it offers enough special lottery products, queues
 * a flop dialog for the main screen. request does nothing until the recommend fragment has loaded.
 * After that it ends by adding flag 8 to the main dialog FlagManager whether the user is logged
 * out, the request succeeds or the request fails. refuseLottery sends a lottery request and
 * ignores the response.
 */
package com.sina.anime.control;

import androidx.annotation.NonNull;

import com.sina.anime.bean.user.NewUserShareLotteryBean;
import com.sina.anime.bean.user.NewUserShareVCoinActivityBean;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NewUserFlopDialog;
import com.tortetor.common.utils.LogUtil;

import net.rentarex.WelfareRequest;

import app.network.rx.ApiSubscriber;

import java.util.ArrayList;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class NewUserShareRewardControl {

    /**
     * Set while a share activity request is in flight, so a second call does not start another
     * one; both callbacks clear it.
     */
    private static boolean requesting;

    public static void refuseLottery(NewUserShareVCoinActivityBean.NewUserShareVCoinProduct speciaProduct) {
        WelfareRequest welfareRequest = new WelfareRequest(null);
        // Both callbacks are empty, so the result of this request is not reported anywhere.
        welfareRequest.getCommonLottery(speciaProduct.getActive_id(), speciaProduct.getId(), 3 + "", new ApiSubscriber<NewUserShareLotteryBean>() {
            @Override
            protected void onSuccess(@NonNull NewUserShareLotteryBean lotteryBean, CodeMsgBean codeMsgBean) {

            }

            @Override
            protected void onError(@NonNull ApiException ex) {

            }
        });


    }

    public static void request() {
        if (!MainDialogFlag.isRecommendFragmentLoaded()) return;

        if (!LoginHelper.isLogin()) {
            MainDialogFlag.getFlagManager().addFlag(8);
            return;
        }

        if (LoginHelper.isLogin() && !requesting) {
            requesting = true;
            WelfareRequest request = new WelfareRequest(null);
            request.getShareActivity(new ApiSubscriber<NewUserShareVCoinActivityBean>() {
                @Override
                protected void onSuccess(@NonNull NewUserShareVCoinActivityBean v, CodeMsgBean msgBean) {

                    requesting = false;

                    //show dialog
                    ArrayList<NewUserShareVCoinActivityBean.NewUserShareVCoinProduct> products = v.special_lottery_product;
                    if (products != null && !products.isEmpty()) {
                        // At least six special products are needed; a list of five shows no
                        // dialog, but the flag is still added.
                        if (v.special_lottery_product.size() >= 6) {
                            showDialog(v);
                        }
                    }

                    MainDialogFlag.getFlagManager().addFlag(8);

                }

                @Override
                protected void onError(@NonNull ApiException ex) {
                    requesting = false;
                    MainDialogFlag.getFlagManager().addFlag(8);
                    LogUtil.logError("error:" + ex.getMessage());
                }
            });
        }
    }


    private static void showDialog(NewUserShareVCoinActivityBean bean) {
        NewUserFlopDialog dialog = NewUserFlopDialog.newInstance(bean);
        DialogQueueBundle mDialogBundle = new DialogQueueBundle(dialog);
        // Configured through the bundle setters: show-only-one, high priority, and MainActivity as
        // the included activity, matched by its simple class name.
        mDialogBundle.setShowOnlyOne(true, null);
        mDialogBundle.setPriority(DialogPriority.HIGH);
        mDialogBundle.setIncludeActivity(MainActivity.class.getSimpleName());
        DialogQueue.getInstance().add(mDialogBundle).show();
    }
}
