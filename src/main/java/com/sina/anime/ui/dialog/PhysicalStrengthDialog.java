/*
 * Shows the user's stamina against its limit with a per-second countdown to the next recovered
 * point, and offers buying stamina with walnuts or opening the VIP page. configView reads the
 * PhysicalBean and entry code from the arguments and picks the first panel or the purchase panel;
 * initData then fills both panels and starts the handler's countdown. Buttons record click_type
 * and isClickDismiss before dismissing, and onDismiss stops the countdown and reports the close
 * through point(). buyPhysical sends the purchase and, depending on the result, closes this dialog
 * and opens a follow-up dialog, posts an event, or shows a toast.
 */
package com.sina.anime.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.user.PhysiaclBuyBean;
import com.sina.anime.bean.user.PhysicalBean;
import com.sina.anime.bean.user.PhysicalOrderBean;
import com.sina.anime.rxbus.EventBuyPhysical;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 体力购买
 */
public class PhysicalStrengthDialog extends BaseDialog {
    /**
     * Entry codes for the from argument: only FROM_COMIC_DETAIL selects the first panel, and any
     * other value, FROM_MINE included, opens the purchase panel directly.
     */
    public static final int FROM_COMIC_DETAIL = 1;
    public static final int FROM_MINE = 2;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.btn1)
    StateButton mBtn1;
    @BindView(R.id.btn2)
    StateButton mBtn2;
    @BindView(R.id.fristView)
    ConstraintLayout mFristView;
    @BindView(R.id.imgwalnut)
    ImageView mImgwalnut;
    @BindView(R.id.tvcurNum)
    TextView tvcurNum;
    @BindView(R.id.imgequal)
    ImageView mImgequal;
    @BindView(R.id.imgstreeth)
    ImageView mImgstreeth;
    @BindView(R.id.tvStreethNum)
    TextView mTvStreethNum;
    @BindView(R.id.btnBuyStr)
    StateButton mBtnBuyStr;
    @BindView(R.id.btnOpen)
    StateButton mBtnOpen;
    @BindView(R.id.secondView)
    ConstraintLayout mSecondView;

    /**
     * Stamina snapshot taken from the arguments and replaced when getPhySical succeeds.
     */
    private PhysicalBean physicalBean;


    private int from = FROM_COMIC_DETAIL;

    @BindView(R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(R.id.btnCloseBottom)
    ImageView mBtnCloseBottom;
    private UserApi loginService;

    /**
     * Set when a button or the expired countdown closed the dialog; point() then reports
     * click_type instead of the direct-close label.
     */
    private boolean isClickDismiss;

    /**
     * Text of the last button pressed, read by point(); it stays empty if the countdown closes the
     * dialog before any button is pressed.
     */
    String click_type = "";

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_phys_str;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {

    }

    /**
     * Both values travel in the arguments Bundle, which the framework restores if the fragment is
     * re-created.
     */
    public static PhysicalStrengthDialog newInstace(PhysicalBean bean, int fromSource) {
        PhysicalStrengthDialog dialog = new PhysicalStrengthDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("physicalBean", bean);
        bundle.putInt("from", fromSource);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Countdown loop: each code-100 message carries the seconds left, shows them, and posts the
     * next value one second later; ticks that arrive after dismissal are ignored. Example:
     * setTimer shows 00:03 and posts 2, the ticks show 00:02 and 00:01, and the message carrying 0
     * ends the chain. If the first panel is showing at that point, it also closes the dialog as a
     * click-caused dismissal.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!isDismissed()) {
                switch (msg.what) {
                    case 100:
                        long time = (long) msg.obj;
                        if (time > 0) {
                            mTvTime.setText("将在" + getTime(time) + "后恢复1体力");
                            Message msgDonutCount = new Message();
                            msgDonutCount.what = 100;
                            msgDonutCount.obj = time - 1;
                            handler.sendMessageDelayed(msgDonutCount, 1000L);
                        } else {
                            handler.removeMessages(100);
                            if (mFristView.getVisibility() == View.VISIBLE) {
                                isClickDismiss = true;
                                dismiss();
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void configView(View view) {
        // The arguments must be read before initData, which needs physicalBean.
        physicalBean = (PhysicalBean) getArguments().getSerializable("physicalBean");
        from = getArguments().getInt("from");

        if (physicalBean == null) {
            dismiss();
        }
        if (from == FROM_COMIC_DETAIL) {
            mTvTitle.setText("体力不足");
            showFristView();
        } else {
            mTvTitle.setText("购买体力");
            showSecondView();
        }
        initData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dropping queued code-100 messages and the handler ends the countdown chain, so no tick
        // reaches the views after dismissal.
        super.onDismiss(dialog);
        if (handler != null) {
            handler.removeMessages(100);
            handler = null;
        }

        point();
    }

    /**
     * Reports the close. The page name and the comic and chapter ids come from a
     * ComicDetailActivity or ReaderActivity host and stay empty for any other host. The click type
     * is the stored button text only when isClickDismiss is set, and the visibility of the first
     * panel decides which PointUtils event fires.
     */
    private void point() {
        // This local shadows the field, which is why the field is read as this.click_type below.
        String click_type = "";
        String click_page = "";
        String comicId = "";
        String chapterId = "";
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity instanceof ComicDetailActivity) {
            ComicDetailActivity activity = (ComicDetailActivity) baseActivity;
            comicId = activity.getComicId();
            chapterId = activity.getLockChapterId();
            click_page = "作品详情页";
        } else if (baseActivity instanceof ReaderActivity) {
            ReaderActivity activity = (ReaderActivity) baseActivity;
            comicId = activity.getComicId();
            chapterId = activity.getCurChapterId();
            click_page = "阅读器";
        }
        if (isClickDismiss) {
            click_type = this.click_type;
        } else {
            click_type = "直接关闭";
        }
        if (mFristView.getVisibility() == View.VISIBLE) {
            PointUtils.physicalDialog1Dismiss(click_page, comicId, chapterId, click_type);
        } else {
            PointUtils.physicalDialog2Dismiss(click_page, comicId, chapterId, click_type);
        }
    }

    /**
     * Refetches the bean and reruns initData with it; a result that arrives after dismissal is
     * dropped, and errors only show a toast.
     */
    private void getPhySical() {
        if (loginService == null) {
            loginService = new UserApi((BaseActivity) getActivity());
        }
        loginService.getPhysicalInfo(new ApiSubscriber<PhysicalBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull PhysicalBean physicalBean, CodeMsgBean msgBean) {
                if (isDismissed()) {
                    return;
                }
                PhysicalStrengthDialog.this.physicalBean = physicalBean;
                initData();
            }
        });
    }

    /**
     * Formats seconds as MM:SS with zero-padding and never splits minutes into hours. Example: 125
     * gives 02:05 and 3725 gives 62:05.
     */
    private String getTime(long time) {
        long temime = time;
        long min = temime / 60;
        String strMin;
        if (min < 10) {
            strMin = "0" + min;
        } else {
            strMin = "" + min;
        }
        long sec = temime % 60;
        String strSec;
        if (sec < 10) {
            strSec = "0" + sec;
        } else {
            strSec = "" + sec;
        }
        return strMin + ":" + strSec;
    }


    /**
     * Puts current-over-limit in both panels and runs setTimer. When a buy option exists, it also
     * fills in the post-purchase count and the walnut price. Without a bean, the views are left
     * untouched.
     */
    private void initData() {
        if (physicalBean == null) {
            return;
        }

        mTvNum.setText(physicalBean.user_total_physical + "/" + physicalBean.physical_limit);
        setTimer();

        tvcurNum.setText(physicalBean.user_total_physical + "/" + physicalBean.physical_limit);

        PhysiaclBuyBean physiaclBuyBean = physicalBean.getBuyBean();

        if (physiaclBuyBean != null) {
            // Both numbers come before any String in this expression, so numeric fields are added
            // before the '/' is joined: 3 current plus 2 bought, with a limit of 10, shows 5/10.
            mTvStreethNum.setText(physicalBean.user_total_physical +
                    physiaclBuyBean.buy_num + "/" + physicalBean.physical_limit);
            mBtnBuyStr.setText(physiaclBuyBean.vcoin_num + "核桃购买体力");
        }
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btnBuyStr, R.id.btnOpen, R.id.btnCloseBottom})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps on top of the binding's debounce, so a double tap cannot start
        // two purchases.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn1:
                isClickDismiss = true;
                click_type = mBtn1.getText().toString();
                dismiss();
                break;
            // With is2BuyNum set, btn2 hands off to PhysicalBuyLimitDialog. Otherwise point()
            // first logs the first panel's close with btn2's text while isClickDismiss is still
            // true. The reset afterwards makes a later close from the purchase panel count as
            // direct unless another button sets the flag.
            case R.id.btn2:
                click_type = mBtn2.getText().toString();

                isClickDismiss = true;
                if (physicalBean.is2BuyNum) {
                    this.dismiss();
                    showLimitDialog();
                } else {
                    point();
                    isClickDismiss = false;
                    showSecondView();
                }
                break;
            case R.id.btnBuyStr:
                click_type = mBtnBuyStr.getText().toString();
                PhysiaclBuyBean info = physicalBean.getBuyBean();
                if (info == null) {
                    break;
                }
                // The price check against LoginHelper.totalWalnut() runs before any request; the
                // server can still refuse with code 2, which buyPhysical handles the same way.
                if (LoginHelper.totalWalnut() < info.vcoin_num) {
                    isClickDismiss = true;
                    //跳出核桃不够买的UI
                    dismiss();
                    WalnutNoEnouthDialog.newInstace().show(getActivity().getSupportFragmentManager(), "WalnutNoEnouthDialog");
                } else {
                    buyPhysical(info);
                }

                break;
            case R.id.btnOpen:
                click_type = mBtnOpen.getText().toString();
                OpenVIPActivity.launch(getActivity(), 7);
                isClickDismiss = true;
                this.dismiss();
                break;
            // Does not set isClickDismiss, so point() reports the direct-close label whenever the
            // flag is still false here.
            case R.id.btnCloseBottom:
                this.dismiss();
                break;
        }
    }

    private void showLimitDialog() {
        PhysicalBuyLimitDialog.newInstace().show(getActivity().getSupportFragmentManager(), PhysicalBuyLimitDialog.class.getSimpleName());
    }

    /**
     * Buys buy_num stamina for vcoin_num walnuts behind a loading indicator. Error code 2 swaps to
     * the not-enough-walnuts dialog, code 3 swaps to PhysicalBuyLimitDialog, and any other error
     * shows a toast while this dialog stays open. On success it toasts the gain, refreshes user
     * info, posts EventBuyPhysical tagged with the host activity's simple class name, and closes.
     */
    private void buyPhysical(PhysiaclBuyBean info) {
        if (loginService == null) {
            loginService = new UserApi((BaseActivity) getActivity());
        }
        showCircleLoading();
        loginService.buyPhysicalComic(info.buy_num, info.vcoin_num, new ApiSubscriber<PhysicalOrderBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                // A response that arrives after the dialog closed must not touch its views or open
                // dialogs.
                if (isDismissed()) {
                    return;
                }
                dismissCircleLoading();
                if (e.code == 2) {
                    //跳出核桃不够买的UI
                    isClickDismiss = true;
                    dismiss();
                    WalnutNoEnouthDialog.newInstace().show(getActivity().getSupportFragmentManager(), "WalnutNoEnouthDialog");

                } else if (e.code == 3) {
                    isClickDismiss = true;
                    dismiss();
                    showLimitDialog();              //已到购买上限
                } else {
                    ToastHelper.showShort(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(@NonNull PhysicalOrderBean orderBean, CodeMsgBean msgBean) {
                if (isDismissed()) {
                    return;
                }
                dismissCircleLoading();
                ToastHelper.showShort("购买成功，体力增加" + orderBean.buy_physical_num + "点");
                UserInfoRequestUtil.requestRefreshUserInfo();//增加体力刷新一下
                new EventBuyPhysical(getActivity().getClass().getSimpleName()).sendRxBus();
                isClickDismiss = true;
                dismiss();
            }
        });
    }


    /**
     * A physical_time of 0, or no bean, hides the countdown. Otherwise the full time is shown now
     * and the next second's value is posted, which starts the handler's chain.
     */
    private void setTimer() {
        if (physicalBean == null || physicalBean.physical_time == 0) {
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText("将在" + getTime(physicalBean.physical_time) + "后恢复1体力");
            Message msg = new Message();
            msg.what = 100;
            msg.obj = physicalBean.physical_time - 1;
            handler.sendMessageDelayed(msg, 1000L);
        }
    }


    /**
     * The two panels are exclusive, and the bottom close button appears only with the purchase
     * panel.
     */
    private void showFristView() {
        mBtnCloseBottom.setVisibility(View.GONE);
        mFristView.setVisibility(View.VISIBLE);
        mSecondView.setVisibility(View.GONE);
    }

    private void showSecondView() {
        mBtnCloseBottom.setVisibility(View.VISIBLE);
        mFristView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.VISIBLE);
    }
}
