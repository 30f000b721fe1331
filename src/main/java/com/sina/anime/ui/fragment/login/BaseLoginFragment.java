/*
 * Shared base for login screens that run phone login, third-party authorization login and SMS code
 * sending, all reporting to the hosting LoginActivity. configViews must run first, because it
 * creates the UserApi and caches the activity that every request uses for its loading dialog and
 * its result. Each asynchronous callback checks checkActivity before touching the activity, so
 * results that arrive once the activity is finishing are dropped. Third-party login has two
 * stages: platform authorization yields an id, a token and an expiry, which requestThridLogin then
 * sends to the server. One server error code leads to a phone-binding screen instead of a toast.
 */
package com.sina.anime.ui.fragment.login;

import android.os.Build;
import android.view.View;

import butterknife.OnClick;
import butterknife.Optional;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.sharesdk.login.LoginRequestHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelperListener;
import com.sina.anime.ui.activity.LoginActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.dialog.login.LoginThirdDialog;
import com.sina.anime.utils.CustomerCountDownTimer;
import com.sina.anime.utils.ShareSdkUtil;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.KeyboardUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import java.util.HashMap;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 登录Fragment
 */
public abstract class BaseLoginFragment extends BaseAndroidFragment {
    /**
     * Created in configViews with this fragment and shared by all login and SMS requests.
     */
    UserApi mUserService;

    LoginActivity mActivity;

    /**
     * Returns false before configViews has cached the activity and once the activity is finishing;
     * callbacks use it to skip UI work after the screen goes away.
     */
    public boolean checkActivity() {
        return mActivity != null && !mActivity.isFinishing();
    }

    @Override
    protected void configViews() {
        mUserService = new UserApi(this);

        // The cast requires this fragment to be hosted by a LoginActivity.
        mActivity = (LoginActivity) getActivity();
        // The title bar height is added to the current top padding, so each run of configViews
        // adds it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //为状态栏留出顶部间距
            mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop() + NotchUtils.getTitleBarHeight(getContext()), mRootView.getPaddingRight(), mRootView.getPaddingBottom());
        }
    }

    /**
     * 执行手机号码登录
     *
     * @param phone 手机号码
     * @param smsCode 验证码
     */
    protected void exePhoneLogin(String phone, String smsCode) {
        // The loading dialog is dismissed in whichever listener callback runs, unless the activity
        // is already finishing by then.
        mActivity.showLoadingDialog();
        LoginRequestHelper.requestPhoneLogin(mActivity, mUserService, phone, smsCode, new LoginRequestHelperListener() {
            @Override
            public void onLoginError(ApiException apiException) {
                if (!checkActivity()) return;

                mActivity.dismissLoadingDialog();
                ToastHelper.showShort(apiException.getMessage());
            }

            @Override
            public void onLoginSuccess(UserBean userBean, String openId, String from, CodeMsgBean codeMessageBean) {
                if (!checkActivity()) return;
                mActivity.dismissLoadingDialog();
                mActivity.loginSuccess(userBean, openId, codeMessageBean);
            }
        });
    }

    /**
     * 执行第三方授权与登录
     * @param loginName
     */
    protected void exeThirdAuthorAndLogin(String loginName) {
        //先判断能否使用
        if(!ShareSdkUtil.checkPlatfromUseable(mActivity, loginName)) return;
        hiddenSoftInput();

        //执行第三方的登录
        Platform weiBo = ShareSDK.getPlatform(loginName);
        // The dialog stays up through authorization; on success, requestThridLogin keeps it up
        // until the server answers.
        mActivity.showLoadingDialog();
        weiBo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, final int i, HashMap<String, Object> hashMap) {
                // The platform name is mapped to a short source tag that is passed on as "from"; a
                // platform not listed here leaves it null.
                if (checkActivity()) {
                    String source = null;
                    if (platform.getName().equals(QQ.NAME))
                        source = "qq";
                    else if (platform.getName().equals(Wechat.NAME))
                        source = "wx";
                    else if (platform.getName().equals(SinaWeibo.NAME))
                        source = "wb";

                    final String openId = platform.getDb().getUserId();
                    final String oauthToken = platform.getDb().getToken();
                    final long expiresTime = platform.getDb().getExpiresTime();
                    // The expiry is divided by 1000 and sent as text; for example, 1700000 becomes
                    // "1700", while zero or a negative value becomes null.
                    final String openExpiresTime = expiresTime > 0 ? String.valueOf(expiresTime / 1000) : null;
                    final String finalSource = source;
                    // The values are captured in finals and handled on the UI thread, since the
                    // next step shows a dialog and may switch fragments.
                    mActivity.runOnUiThread(() -> handleComplete(openId, oauthToken, openExpiresTime, finalSource));
                }
                // Runs whether or not the activity is still alive, clearing the stored
                // authorization on a separate thread.
                new Thread(() -> {
                    if (platform.isAuthValid()) {
                        platform.removeAccount(true);
                    }
                }).start();
            }

            @Override
            public void onError(final Platform platform, final int i, Throwable throwable) {
                // The stored account is cleared before the activity check, so it is dropped even
                // when the result is ignored.
                platform.removeAccount(true);
                if (!checkActivity()) return;
                mActivity.runOnUiThread(() -> handleError());
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                platform.removeAccount(true);
                if (!checkActivity()) return;
                mActivity.runOnUiThread(() -> handleCancel());
            }

            private void handleCancel() {
                mActivity.dismissLoadingDialog();
                ToastHelper.showShortResource(R.string.error_login);
            }

            private void handleComplete(String openId, String oauthToken, String openExpiresTime, String from) {
                requestThridLogin(openId, oauthToken, openExpiresTime, from);
            }

            private void handleError() {
                mActivity.dismissLoadingDialog();
                ToastHelper.showShortResource(R.string.error_login);
            }
        });
        // A still-valid stored authorization is removed first, so showUser does not reuse it.
        if (weiBo.isAuthValid()) {
            weiBo.removeAccount(true);
        }
        weiBo.SSOSetting(false);
        // Starts authorization; the outcome arrives through the listener set above.
        weiBo.showUser(null);
    }

    /**
     * 请求第三方登录
     *
     * @param openId    openId
     * @param oauthToken    token
     * @param openExpiresTime   过期时间
     * @param from      哪种信息来源
     */
    private void requestThridLogin(String openId, String oauthToken, String openExpiresTime, String from) {
        // Also guards the call from handleComplete, which is posted to the UI thread and may run
        // after the activity finishes.
        if (!checkActivity()) return;
        mActivity.showLoadingDialog();
        LoginRequestHelper.requestThirdLogin(mActivity, mUserService, from, openId, oauthToken, new LoginRequestHelperListener() {
            @Override
            public void onLoginError(ApiException apiException) {
                if (!checkActivity()) return;
                mActivity.dismissLoadingDialog();
                // Server error code 2 opens LoginBindTelFragment instead of showing a toast,
                // passing along the source, id, token and expiry so that screen can carry the
                // login on.
                if (apiException.isServerError() && apiException.code == 2) {
                    mActivity.startToFragment(LoginBindTelFragment.newInstance(null, from, openId, oauthToken, openExpiresTime));
                } else {
                    ToastHelper.showShort(apiException.getMessage());
                }
            }

            @Override
            public void onLoginSuccess(UserBean userBean, String openId, String from, CodeMsgBean codeMessageBean) {
                if (!checkActivity()) return;
                mActivity.dismissLoadingDialog();
                mActivity.loginSuccess(userBean, openId, codeMessageBean);
            }
        });
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
        // The keyboard is hidden each time the page log stops.
        hiddenSoftInput();
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     * @param smsCode 验证码
     * @param customerCountDownTimer    定时器
     */
    public void sendSmsCode(String phone, String smsCode, final CustomerCountDownTimer customerCountDownTimer) {
        // Shows the loading dialog and runs nothing extra on success.
        sendSmsCode(phone, smsCode, customerCountDownTimer, true, null);
    }

    /**
     * 发送短信
     *
     * @param showLoading 是否显示loading弹窗
     */
    public void sendSmsCode(String phone, String smsCode, final CustomerCountDownTimer customerCountDownTimer, boolean showLoading, final Runnable successRunnable) {
        if (showLoading) {
            mActivity.showLoadingDialog();
        }
        LoginRequestHelper.requestSendSmsCode(mActivity, mUserService, phone, smsCode, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(ApiException apiException) {
                if (!checkActivity()) return;
                // Server error code 3 is sent down the success path, so the toast, the countdown
                // start and successRunnable all run as if the code had been sent.
                if (apiException.isServerError() && apiException.code == 3) {
                    onSuccess(null, null);
                } else {
                    mActivity.dismissLoadingDialog();
                    ToastHelper.showShort(apiException.getMessage());
                }
            }

            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsgBean) {
                if (!checkActivity()) return;
                // The dialog is dismissed even when showLoading was false.
                mActivity.dismissLoadingDialog();
                ToastHelper.showShortResource(R.string.send_code_push_ok);
                // customerCountDownTimer is used without a null check, so it must be non-null; it
                // starts only after a successful send.
                customerCountDownTimer.start();
                if(successRunnable != null) successRunnable.run();
            }
        });
    }

    /**
     * 监听第三方登录
     *
     * @param view 第三方登录的按钮
     */
     @OnClick({R.id.btn_wx, R.id.btn_wb, R.id.btn_qq, R.id.tvOtherLogin, R.id.tv_privacy_policy, R.id.tv_use_protocol})
     @Optional
     public void onThirdAuthorClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.btn_wx: //微信
                exeThirdAuthorAndLogin(Wechat.NAME);
                break;

            case R.id.btn_wb: //微博
                exeThirdAuthorAndLogin(SinaWeibo.NAME);
                break;
            case R.id.btn_qq:   //qq
                exeThirdAuthorAndLogin(QQ.NAME);
                break;

            case R.id.tvOtherLogin:  //弹出其他登录方式
                hiddenSoftInput();
                // Clicks in the dialog are fed back into this same method, so its platform buttons
                // reuse the cases above; Tracker.onClick records each click first.
                LoginThirdDialog.newInstance()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                onThirdAuthorClicked(v);
                            }
                        })
                        .show(getChildFragmentManager(), LoginThirdDialog.class.getSimpleName());
                break;
            // Both links open an in-app web page with a fixed address and title.
            case R.id.tv_use_protocol:
                WebViewActivity.launch(getContext(), "https://comic.example/jisu/agreement", "示例应用服务使用协议");
                break;
            case R.id.tv_privacy_policy:
                WebViewActivity.launch(getContext(), "https://comic.example/jisu/privacy", "示例应用隐私政策");
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hiddenSoftInput() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * 展示键盘
     */
    public void showSoftInput(ClearEditText view) {
        // Does nothing before setup or while a loading dialog is showing; otherwise the view that
        // already has focus in this fragment is preferred over the passed view.
        if(mRootView == null || mActivity == null || mActivity.isLoadingDialog()) return;
        View focus = mRootView.findFocus();
        KeyboardUtils.showKeyboard(focus != null ? focus : view);
    }
}
