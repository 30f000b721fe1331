/*
 * Fetches the seven-day sign-in welfare list at most once per day of month, keeps the user's
 * signed and old-user state from it, and uses that state to queue the sign-in dialog and mark the
 * recommend tab. getData loads the list and reports flag 4 to MainDialogFlag, and
 * requestGetSevenWelfare performs the check-in and updates the same state from the reply or the
 * error code. The dialog, the tab mark and appExitCheck prompt only with loaded data for a user
 * who is not old and has not signed today. clearData resets the state so the next getData fetches
 * again.
 */
package com.sina.anime.control;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.bean.sign.WelfareItemBean;
import com.sina.anime.bean.sign.WelfareListBean;
import com.sina.anime.bean.sign.WelfareSigntBean;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NewSevenGifDialog;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.utils.toast.ToastHelper;

import net.rentarex.WelfareRequest;

import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class SevevGifManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static SevevGifManager sevevGifManager;
    private WelfareListBean welfarelistbean;
    private boolean isTodaySigned;
    private int today_sign;
    private boolean is_old_user;
    private WelfareRequest userService;
    public boolean isSignRequesing;
    private NewSevenGifDialog newSevenGifDialog;
    /**
     * Day of month of the last successful fetch; 0 never equals Calendar.DATE, which runs from 1
     * to 31, so after construction or clearData the next getData fetches.
     */
    private int curDay = 0;
    /**
     * Reused by getSevenGifSource, which rebuilds it on every call, so a list returned earlier
     * changes under its holder.
     */
    private ArrayList<Object> source = new ArrayList<>();

    public static SevevGifManager getInstance() {
        if (sevevGifManager == null) {
            sevevGifManager = new SevevGifManager();
        }
        return sevevGifManager;
    }

    public void getData(@Nullable DisposableHolder disposableHolder, final boolean showDailog) {
        // Returns without reporting any flag while the recommend fragment is not loaded.
        if (!MainDialogFlag.isRecommendFragmentLoaded()) {
            return;
        }

        // A logged-out user reports flag 4 at once instead of fetching.
        if (!LoginHelper.isLogin()) {
            MainDialogFlag.getFlagManager().addFlag(4);
            return;
        }

        final int day = Calendar.getInstance().get(Calendar.DATE);

        // Skips the request, and adds no flag, when the list was already fetched on this day of
        // month or the user is an old user.
        if (LoginHelper.isLogin() && curDay != day && !is_old_user) {

            // The request object is built once, with the first holder given; later holders are not
            // used for it.
            if (userService == null) {
                userService = new WelfareRequest(disposableHolder);
            }

            userService.getWelfareList(new ApiSubscriber<WelfareListBean>() {
                @Override
                protected void onError(@NonNull ApiException exception) {
                    MainDialogFlag.getFlagManager().addFlag(4);
                }

                @Override
                protected void onSuccess(@NonNull WelfareListBean dataBean, CodeMsgBean baseMsgBean) {
                    // curDay is set only on success, so after a failure the next getData fetches
                    // again.
                    curDay = day;
                    welfarelistbean = dataBean;
                    isTodaySigned = welfarelistbean.isTodaySigned;
                    today_sign = welfarelistbean.today_sign;
                    is_old_user = welfarelistbean.is_old_user;
                    showSevenGifSignTop(disposableHolder);
                    // The dialog is queued only when the caller asked for it, while the tab mark
                    // is refreshed either way.
                    if (showDailog) showSevenGifDialog(disposableHolder);
                    MainDialogFlag.getFlagManager().addFlag(4);
                }
            });
        }
    }

    private void dismissDialog(@Nullable DisposableHolder disposableHolder) {

        // The tab mark is refreshed from the updated state before the dialog is closed.
        showSevenGifSignTop(disposableHolder);
        if (newSevenGifDialog != null && newSevenGifDialog.isShowing()) {
            newSevenGifDialog.dismiss();
            newSevenGifDialog = null;
        }
    }

    public void showSevenGifDialog(@Nullable DisposableHolder disposableHolder) {
        if (!LoginHelper.isLogin()) {
            return;
        }

        if (disposableHolder == null) {
            return;
        }

        Activity activity = null;

        // Only a MainActivity holder can show the dialog; any other holder returns with no effect.
        if (disposableHolder instanceof MainActivity) {
            activity = (MainActivity) disposableHolder;
        }

        if (activity == null) {
            return;
        }
        // The dialog goes into DialogQueue as show-only-one with high priority and limited to
        // MainActivity, so the queue decides when it appears.
        if (getSevenGifSource().size() > 0 && !is_old_user && !isTodaySigned) {
            newSevenGifDialog = NewSevenGifDialog.newInstace();
            DialogQueueBundle dialogQueueBundle = new DialogQueueBundle(newSevenGifDialog);
            dialogQueueBundle.setShowOnlyOne(true, null);
            dialogQueueBundle.setPriority(DialogPriority.HIGH);
            dialogQueueBundle.setIncludeActivity(MainActivity.class.getSimpleName());
            DialogQueue.getInstance().add(dialogQueueBundle).show();
        }
    }

    public void requestGetSevenWelfare(@Nullable final DisposableHolder disposableHolder, final Callback callback) {

        // Ignores calls while a check-in is in flight; both callbacks clear the flag.
        if (isSignRequesing) return;

        this.isSignRequesing = true;

        if (userService == null) {
            userService = new WelfareRequest(disposableHolder);
        }

        userService.getCheckin(new ApiSubscriber<WelfareSigntBean>() {

            @Override
            protected void onError(@NonNull ApiException exception) {
                isSignRequesing = false;
                ToastHelper.showShort(exception.getMessage());
                // Code 4 marks the user as old and code 2 as already signed, and each closes the
                // dialog; code 10 only closes it, and any other code leaves it open after the
                // toast.
                if (exception.code == 4) {
                    is_old_user = true;
                    dismissDialog(disposableHolder);
                } else if (exception.code == 2) {
                    isTodaySigned = true;
                    dismissDialog(disposableHolder);
                } else if (exception.code == 10) {
                    dismissDialog(disposableHolder);
                }
            }

            @Override
            protected void onSuccess(@NonNull WelfareSigntBean dataBean, CodeMsgBean baseMsgBean) {
                isSignRequesing = false;
                isTodaySigned = true;
                UserInfoRequestUtil.requestRefreshUserInfo();
                // date_type becomes today_sign, which also selects the half of the list that
                // getShowWelfareList returns.
                today_sign = dataBean.date_type;
                if (welfarelistbean != null) {
                    welfarelistbean.upDataSignWelfareList(today_sign);
                }
                showSevenGifSignTop(disposableHolder);
                if (callback != null) {
                    callback.requestComplete();
                }
                ToastHelper.showShort(baseMsgBean.message);
            }
        });
    }

    public List<Object> getSevenGifSource() {
        source.clear();
        // Empty when no list is loaded; otherwise the shown items plus a trailing Boolean signed
        // flag, so a size above 0 means data is present.
        if (welfarelistbean != null && welfarelistbean.welfareItemBeanList.size() > 0) {
            source.addAll(getShowWelfareList());
            source.add(isTodaySigned);
        }
        return source;
    }

    public List<WelfareItemBean> getShowWelfareList() {
        List<WelfareItemBean> welfareItemBeanList = new ArrayList<>();
        if (welfarelistbean != null && welfarelistbean.welfareItemBeanList.size() > 0) {
            // A today_sign below 8 gives items 0 to 6, otherwise items 7 to 13; today_sign 9 with
            // 14 items gives indices 7 to 13, as a subList view of the bean's list.
            if (today_sign < 8) {
                welfareItemBeanList = welfarelistbean.welfareItemBeanList.subList(0, Math.min(welfarelistbean.welfareItemBeanList.size(), 7));
            } else {
                welfareItemBeanList = welfarelistbean.welfareItemBeanList.subList(7, Math.min(welfarelistbean.welfareItemBeanList.size(), 14));
            }
        }
        return welfareItemBeanList;
    }

    public boolean getIsTodaySigned() {
        return isTodaySigned;
    }

    public void setIsTodaySigned(boolean isSigned) {
        this.isTodaySigned = isSigned;
    }

    public void settodaySign(int day) {
        today_sign = day;
    }

    public int getToday_sign() {
        return today_sign;
    }

    public void showSevenGifSignTop(@Nullable DisposableHolder disposableHolder) {

        if (disposableHolder == null) {
            return;
        }

        Activity activity = null;

        if (disposableHolder instanceof MainActivity) {
            activity = (MainActivity) disposableHolder;
        }

        if (activity == null) {
            return;
        }

        RecommendFragment recommendFragment = ((MainActivity) activity).getRecommendFragment();
        // The mark shows only with loaded data for a user who is not old and has not signed today;
        // every other case, including no data, clears it.
        if (recommendFragment != null && getSevenGifSource().size() > 0) {
            recommendFragment.setSevenSign(!is_old_user && !isTodaySigned);
        } else if (recommendFragment != null) {
            recommendFragment.setSevenSign(false);
        }
    }

    public boolean appExitCheck() {
        // True only when logged in with loaded data and the user is neither old nor signed today.
        if (LoginHelper.isLogin() && getSevenGifSource().size() > 0 && !is_old_user && !isTodaySigned) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets every cached field; curDay 0 makes the next getData fetch again.
     */
    public void clearData() {
        curDay = 0;
        isTodaySigned = false;
        today_sign = 0;
        is_old_user = false;
        if (welfarelistbean != null) {
            welfarelistbean = null;
        }
        source.clear();
    }

    public interface Callback {
        void requestComplete();
    }

}
