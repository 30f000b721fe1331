/*
 * Bottom-anchored dialog that offers ways to unlock a locked comic chapter: opening VIP, paying
 * walnuts or watching an ad. The chapter arrives serialized in the arguments. Without it,
 * configView dismisses at once; otherwise it subscribes to the RxBus and fills the views through
 * initData. initData runs again on recharge events and when the user-info refresh started in
 * onResume returns. It sets curMode from the login state and walnut balance, and onViewClicked
 * reads curMode to pick login, payment through the listener, or recharge. Click paths set a
 * dismissal type that onDismiss reports with the chapter ids.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.user.PhysicalBean;
import com.sina.anime.rxbus.EventMobiRecharge;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 分享解锁
 */
public class ComicShareLockDialog extends BaseDialog {

    /**
     * initData sets this to one of the three MODE_ constants. It stays 0 when the chapter is not
     * walnut-locked, and the walnut button then does nothing.
     */
    public int curMode;
    public final static int MODE_LOGIN_WALNUT_NOMANY = 3; //登录，核桃不够
    public final static int MODE_LOGIN_WALNUT_HAVE_MANY = 4; //登录，核桃够
    public final static int MODE_NOLOGIN_WALNUT = 2; //未登录状态
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tvDes)
    TextView mTvDes;
    @BindView(R.id.tvWalnutNum)
    TextView tvWalnutNum;
    @BindView(R.id.vipLock)
    TextView vipLock;
    @BindView(R.id.walnutLock)
    TextView walnutLock;
    @BindView(R.id.adLock)
    TextView adLock;
    private Context mContext;//拿到 Activity 实例
    private LoginListener mLoginListener;
    private boolean isLogin;//是否登录
    private long totalWalnut;//核桃数量
    private ChapterBean mChapterBean;
    private OnShareLockListenser onShareLockListenser;

    /**
     * The tag reported by onDismiss: "0" for ad, "1" for VIP, "2" for walnut purchase. "3" is the
     * default and is also set for walnut login and recharge. Closing with imgClose does not change
     * it, so it reports whichever value an earlier click left.
     */
    public String type = "3"; //对话框消失方式打点

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comic_share_lock;
    }

    /**
     * Only EventMobiRecharge events cause a redraw, and initData(true) then does nothing if the
     * dialog is no longer showing.
     */
    private void onRechargeEvent(Object eventBus) throws Exception {
        if (eventBus instanceof EventMobiRecharge) {
            if (eventBus == null) return;
            initData(true);
        }
    }

    private void doLogin() {
        // The host activity must be a BaseActivity to supply the TAG. The login result goes to the
        // listener given to setOnLogInListener, or to null if none was set.
        LoginHelper.loginGuest(getActivity(), ((BaseActivity) getActivity()).getTAG(), mLoginListener);
    }

    private void onUserInfoRefreshed(Object eventBus) {
        initData(true);
    }

    private void initData(boolean checkShowing) {
        // Callbacks that arrive while the dialog is hidden skip the update. configView passes
        // false, so the first fill does not depend on this check.
        if (checkShowing && !isShowing()) {
            return;
        }

        if (mChapterBean == null) return;

        isLogin = LoginHelper.isLogin();//是否登录
        totalWalnut = LoginHelper.totalWalnut();

        mTitle.setText(mChapterBean.chapter_name);
        mTvDes.setText("本章节需要解锁，您可以通过多种方式解锁章节");

        // The ad option is only ever made visible, never hidden, so a redraw cannot remove it once
        // shown.
        if (mChapterBean.isAdLockNeedPay()) {
            adLock.setVisibility(View.VISIBLE);
        }

        // The three walnut branches exclude each other: not logged in; logged in with a balance of
        // at least the price; logged in below it. With price 30 and balance 45, curMode becomes
        // MODE_LOGIN_WALNUT_HAVE_MANY. With balance 20, it becomes MODE_LOGIN_WALNUT_NOMANY and
        // the description is replaced by the pay prompt.
        if (mChapterBean.isWalnutLock() && !isLogin) {
            curMode = MODE_NOLOGIN_WALNUT;
            walnutLock.setVisibility(View.VISIBLE);
            tvWalnutNum.setVisibility(View.VISIBLE);
            String walnutMsg = "登录后支付";
            walnutLock.setText(walnutMsg);
            tvWalnutNum.setText("核桃余额：请登录后查看");
        }

        if (mChapterBean.isWalnutLock() && isLogin && totalWalnut >= mChapterBean.vcoin_unlock_price) {
            curMode = MODE_LOGIN_WALNUT_HAVE_MANY;
            walnutLock.setVisibility(View.VISIBLE);
            tvWalnutNum.setVisibility(View.VISIBLE);
            String walnutMsg = "花费" + mChapterBean.vcoin_unlock_price + "核桃 免广告看本章";

            walnutLock.setText(walnutMsg);
            tvWalnutNum.setText("核桃余额：" + totalWalnut);
        }

        if (mChapterBean.isWalnutLock() && isLogin && totalWalnut < mChapterBean.vcoin_unlock_price) {
            curMode = MODE_LOGIN_WALNUT_NOMANY;
            mTvDes.setText("支付" + mChapterBean.vcoin_unlock_price + "核桃，畅读本章");

            walnutLock.setVisibility(View.VISIBLE);
            tvWalnutNum.setVisibility(View.VISIBLE);
            walnutLock.setText("余额不足，去充值");
            tvWalnutNum.setText("核桃余额：" + totalWalnut);
        }
        // The VIP option is shown in every state.
        vipLock.setVisibility(View.VISIBLE);
    }

    private void initRxBus() {
        //刷新数据
        addDisposable(RxBus.getInstance().subscribe(this::onRechargeEvent));
    }

    public static ComicShareLockDialog newInstance(ChapterBean chapterBean) {
        Bundle args = new Bundle();
        args.putSerializable("ChapterBean", chapterBean);
        ComicShareLockDialog fragment = new ComicShareLockDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void configView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null)
            mChapterBean = (ChapterBean) bundle.getSerializable("ChapterBean");

        // Without a chapter nothing can be shown, so the dialog closes before any subscription is
        // made.
        if (mChapterBean == null) {
            dismiss();
            return;
        }

        initRxBus();
        initData(false);
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    @Override
    protected void onAttachToContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Returns before any tracking when there is no chapter.
        if (mChapterBean == null)
            return;
        //打点需要
        String navigator = "";
        // The page name comes from the host activity: the comic detail page or the reader, and
        // empty for any other host.
        AppCompatActivity activity = AppUtils.getActivity(mContext);
        if (activity instanceof ComicDetailActivity) {
            navigator = "作品详情页";
        } else if (activity instanceof ReaderActivity) {
            navigator = "阅读器";
        }
        PointUtils.lockDialogDismiss(navigator, mChapterBean.comic_id, mChapterBean.chapter_id, type);

        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新用户信息
        UserInfoRequestUtil.requestRefreshUserInfo(this::onUserInfoRefreshed);
    }

    @OnClick({R.id.imgClose, R.id.vipLock, R.id.walnutLock, R.id.adLock})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.adLock:
                PointLog.upload(new String[]{"fir_location", "sen_location", "id"}, new String[]{"章节解锁", mChapterBean.comic_id + "_" + mChapterBean.chapter_id, "945496276"}, "11", "001", "007");
                type = "0";
                // When logged in, it asks the server for the user's stamina before an ad unlock.
                // Enough stamina hands off to advLoack; too little opens PhysicalStrengthDialog
                // and closes this one. When not logged in, it starts guest login and closes.
                if (isLogin) {
                    showCircleLoading();
                    //获取用户体力信息
                    UserApi userApi = new UserApi((BaseActivity) getActivity());
                    userApi.getPhysicalInfo(new ApiSubscriber<PhysicalBean>() {
                        @Override
                        protected void onError(@NonNull ApiException e) {
                            // The loading indicator is hidden on both outcomes. A failure only
                            // shows the error message and leaves the dialog open.
                            ComicShareLockDialog.this.dismissCircleLoading();
                            ToastHelper.showShort(e.getMessage());
                        }

                        @Override
                        protected void onSuccess(@NonNull PhysicalBean dataBean, CodeMsgBean codeMsgBean) {
                            ComicShareLockDialog.this.dismissCircleLoading();
                            if (dataBean.isPhysicalEnough) {
                                if (ComicShareLockDialog.this.onShareLockListenser != null) {
                                    ComicShareLockDialog.this.onShareLockListenser.advLoack();
                                }
                            } else {
                                PhysicalStrengthDialog.newInstace(dataBean, 1).show(ComicShareLockDialog.this.getActivity().getSupportFragmentManager(), getClass().getSimpleName());
                                ComicShareLockDialog.this.dismiss();
                            }
                        }
                    });
                } else {
                    doLogin();
                    dismiss();
                }
                break;
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.vipLock: //开通 VIP 看
                // When logged in but no listener is set, the tap does nothing and type stays
                // unchanged.
                if (isLogin) {
                    //调取开通
                    if (onShareLockListenser != null) {
                        type = "1";
                        onShareLockListenser.openVip();
                    }
                } else {
                    doLogin();
                    dismiss();
                }
                break;
            case R.id.walnutLock://花钱购买
                // curMode decides the action, so initData must have run. With
                // MODE_LOGIN_WALNUT_NOMANY, the recharge screen opens while this dialog stays
                // open, and a later recharge event redraws it.
                if (curMode == MODE_NOLOGIN_WALNUT) {
                    type = "3";
                    //未登录，登录
                    doLogin();
                    dismiss();
                } else if (curMode == MODE_LOGIN_WALNUT_HAVE_MANY) {
                    //登录状态，点击支付
                    if (onShareLockListenser != null) {
                        type = "2";
                        onShareLockListenser.walnutBuy();
                    }
                } else if (curMode == MODE_LOGIN_WALNUT_NOMANY) {
                    //余额不足，去充值
                    type = "3";
                    RechargeActivity.launch(getActivity(), 2);
                }
                break;
            default:
                break;
        }
    }

    public void setOnLogInListener(LoginListener loginListener) {
        this.mLoginListener = loginListener;
    }

    public void setOnShareLockListenser(OnShareLockListenser onShareLockListenser) {
        this.onShareLockListenser = onShareLockListenser;
    }


    @Override
    protected int getDialogTheme() {
        return R.style.TouWeiDialogTheme;
    }

    /**
     * Callbacks the host implements to carry out each unlock. The dialog performs none of them
     * itself and closes only on the paths shown in onViewClicked.
     */
    public interface OnShareLockListenser {
        //开通 VIP 解锁
        void openVip();

        //核桃购买
        void walnutBuy();

        //广告观看解锁
        void advLoack();
    }
}
