/*
 * Runs the settings screen. It shows the app version, a sign-in or sign-out button and a
 * push-notification switch, plus rows for cache cleanup, update check, rating, feedback, legal
 * pages, account deletion and child mode. Clicks on the bound rows all go to onViewClicked, which
 * drops fast repeat clicks, dispatches by view id and asks for a guest login before actions that
 * need an account. Events from the shared RxBus keep the button label, the push switch and the
 * feedback dot in step with login state and server config. The push switch state is cached in
 * shared preferences under one key: setPushSetting reads it and updatePushConfig writes it after a
 * successful request.
 */
package com.sina.anime.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.control.PushConfigRefreshUtil;
import com.sina.anime.control.update.AppUpgradeHelper;
import com.sina.anime.db.UpdateVersionBean;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.rxbus.EventRefreshPushConfig;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.user.LogoffActivity;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.GlideCacheUtil;
import com.sina.anime.utils.IntentUtils;
import com.sina.anime.utils.PhoneSystemInfoUtils;
import com.sina.anime.utils.UnreadMessageRequestUtils;
import com.sina.anime.widget.scroll.ObservableScrollView;
import com.sina.anime.widget.switchbutton.SwitchButton;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import net.rentarex.WelfareRequest;
import app.api.ConfigApi;
import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 设置界面
 */

public class SettingActivity extends BaseAndroidActivity {
    @BindView(R.id.setting_version)
    TextView settingVersion;
    @BindView(R.id.textSignOut)
    StateButton mSignOut;
    @BindView(R.id.logoff)
    LinearLayout logoff;
    @BindView(R.id.childMode)
    LinearLayout childMode;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.pushSetting)
    SwitchButton mPushSetting;
    /**
     * Red dot on the feedback row. It is visible when the feedback count from an EventMessageDot
     * is above zero, and its visibility decides which feedback page opens.
     */
    @BindView(R.id.viewRed)
    View mViewRed;

    private UpdateVersionBean versionBean;
    private Dialog dialog;
    private AppUpgradeHelper helper;

    private WelfareRequest userService;
    private ConfigApi configService;

    /**
     * Launches the screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order of steps: initView sets labels and listeners, initRxBus subscribes to events, then
     * setPushSetting puts the cached push state on the switch.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void configViews() {
        initView();
        initRxBus();
        setPushSetting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    public String getTAG() {
        return SettingActivity.class.getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // SettingActivity_ViewBinding.
        ButterKnife.bind(this);

    }

    /**
     * Dismisses any open dialog so it does not outlive the activity window, then drops the helper
     * references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        helper = null;
        userService = null;
    }

    @OnClick({R.id.relCleanCache, R.id.relUpdateVersion, R.id.textSignOut,
            R.id.textScore, R.id.feedBackRL, R.id.textAbout, R.id.textPrivacy, R.id.textAgreement,
            R.id.logoff, R.id.childMode})
    public void onViewClicked(View view) {
        // One throttle shared by every row: a click that comes too soon after the previous one is
        // ignored entirely.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.relCleanCache://清除缓存
                cleanCache();
                break;
            case R.id.relUpdateVersion://检测更新
                requestAppUpgrade();
                break;
            case R.id.textSignOut://退出登录或登录
                // The same button signs out a phone-number login and otherwise starts a phone
                // login; showSignOut keeps its label matching.
                if (LoginHelper.isTelLogin())
                    signOut();
                else
                    LoginHelper.loginTel(this, null, null);
                break;
            case R.id.textScore://打分
                score();
                break;
            case R.id.feedBackRL://意见反馈
                // With a login, the feedback page opens with index=1 while the red dot is showing
                // and hides the dot, otherwise with index=0. Without a login, a guest login runs
                // first and the same choice is made in its success callback, while a cancel does
                // nothing.
                if (LoginHelper.isLogin()) {
                    if (mViewRed.getVisibility() == View.VISIBLE) {
                        WebViewActivity.launch(this, "https://comic.example/feedback?index=1", "用户反馈");
                        mViewRed.setVisibility(View.GONE);
                    } else {
                        WebViewActivity.launch(SettingActivity.this, "https://comic.example/feedback?index=0", "用户反馈");
                    }
                } else {
                    LoginHelper.loginGuest(SettingActivity.this, null, new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (mViewRed.getVisibility() == View.VISIBLE) {
                                WebViewActivity.launch(SettingActivity.this, "https://comic.example/feedback?index=1", "用户反馈");
                                mViewRed.setVisibility(View.GONE);
                            } else {
                                WebViewActivity.launch(SettingActivity.this, "https://comic.example/feedback?index=0", "用户反馈");
                            }
                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    });
                }
                break;
            case R.id.textAbout://关于
                IntentUtils.jump2(SettingActivity.this, AboutActivity.class);
                break;
            case R.id.textPrivacy:
                WebViewActivity.launch(SettingActivity.this, "https://comic.example/agreement", "示例应用服务使用协议");
                break;
            case R.id.textAgreement:
                WebViewActivity.launch(SettingActivity.this, "https://comic.example/privacy", "示例应用隐私政策");
                break;
            //注销
            case R.id.logoff:
                LogoffActivity.launch(SettingActivity.this);
                break;
            //成长守护
            case R.id.childMode:
                // Child mode needs a login, so without one a guest login runs first and the
                // description screen opens only if it succeeds.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.loginGuest(SettingActivity.this, "", new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            super.onLoginSuccess();
                            ChildDesActivity.newInstance(SettingActivity.this);
                        }
                    });
                } else {
                    ChildDesActivity.newInstance(SettingActivity.this);
                }
                break;
        }
    }

    private void initRxBus() {
        // The subscription is handed to addDisposable in the base class, and each posted object is
        // routed through onRxBusEvent.
        addDisposable(RxBus.getDefault().subscribe(item -> {
            onRxBusEvent(item);
        }));
    }

    private void initView() {
        settingVersion.setText("您当前版本为：v" + AppUtils.getVersionName());
        setBaseToolBar(getString(R.string.setting));

        showSignOut();
        mSignOut.setOnTouchListener(new BtnEffectTouchListener());

        // Toggles go to onPushSwitchChanged, which may ask for a login before sending the new
        // state.
        mPushSetting.setOnCheckedChangeListener((compoundButton, b) -> {
            onPushSwitchChanged(compoundButton, b);
        });
        UnreadMessageRequestUtils.requestUnreadMessageNumber(true);


        // The child-mode row is shown only when ModeLockManager reports its status as shown.
        childMode.setVisibility(ModeLockManager.getInstance().isShowStatus() ? View.VISIBLE : View.GONE);

    }

    /**
     * A login event refreshes the button label. A successful login also refetches push config, and
     * a cancelled login turns the switch off. A push-config event re-reads the cached switch
     * state, and a message-dot event updates the feedback dot. The null checks cover events that
     * arrive once the bound view is gone.
     */
    private void onRxBusEvent(Object object) throws Exception {
        if (object instanceof EventLogin) {
            EventLogin event = (EventLogin) object;
            showSignOut();
            if (event.isLoginSuccess()) {
                PushConfigRefreshUtil.requestPushConfig();
            } else if (event.isLoginCancel()) {
                if (mPushSetting != null) {
                    mPushSetting.setCheckedImmediatelyNoEvent(false);
                }
            }
        } else if (object instanceof EventRefreshPushConfig) {
            setPushSetting();
        } else if (object instanceof EventMessageDot) {
            EventMessageDot event = (EventMessageDot) object;
            setPoint(event);
        }
    }

    /**
     * Without a login, the new state is sent only after a guest login succeeds. On cancel the
     * switch is flipped back through setCheckedImmediatelyNoEvent. Example: the user turns the
     * switch on (isChecked true), then cancels the login, so isChecked() is true and the switch is
     * reset to false.
     */
    private void onPushSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuest(this, getTAG(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    updatePushConfig(isChecked);
                }

                @Override
                public void onLoginCancel() {
                    mPushSetting.setCheckedImmediatelyNoEvent(!mPushSetting.isChecked());
                }
            });
        } else {
            updatePushConfig(isChecked);
        }
    }

    /**
     * Shows a loading indicator, then requests the latest version with the flag true. Only the
     * error path is wired here, and it hides the indicator in onUpgradeError.
     */
    private void requestAppUpgrade() {
        showLoading();
        if (helper == null) {
            helper = new AppUpgradeHelper();
        }
        AppUpgradeHelper.requestUpdateVersion(SettingActivity.this, true,
                apiException -> onUpgradeError(apiException));
    }

    /**
     * A null exception only hides the loading indicator; otherwise its message is also shown as a
     * toast.
     */
    private void onUpgradeError(ApiException apiException) {
        dismissLoading();
        if (apiException != null) {
            ToastHelper.showShort(apiException.getMessage());
        }
    }

    /**********清理缓存操作**********/
    private void cleanCache() {
        // Button 1 is cancel and button 2 is confirm, so clearImageCache goes in the third
        // argument, button 2's slot, and cancel gets no listener.
        NormalDialog.Setting setting = NormalDialog.buildSetting();
        setting.setTopImgRes(R.mipmap.dialog_clean_top)
                .setBtn1("取消").setBtn2("确认")
                .setText1("您确定要清空缓存吗？");

        NormalDialog.newInstance(setting, null, this::clearImageCache)
                .show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
    }

    /**
     * 清理图片缓存
     */
    private void clearImageCache(View v) {
        // Clears the image caches through GlideCacheUtil, then confirms with a toast.
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        ToastHelper.showShort("缓存已清除");
    }

    /**
     * Sends a logout request, clears local login state and closes the screen. No result of the
     * request is read here.
     */
    private void onLogoutConfirmed(View v) {
        UserApi userApi = new UserApi(null);
        userApi.logout();
        LoginHelper.logOut(true, false);
        finish();
    }

    /**
     * 退出登录操作
     */
    private void signOut() {
        // Here button 1 is confirm, so onLogoutConfirmed goes in the second argument, and tapping
        // outside the dialog does not dismiss it.
        NormalDialog.Setting setting = new NormalDialog.Setting();
        setting.text1 = "您确定要退出登录吗？";
        setting.btn1 = "确定";
        setting.btn2 = "取消";
        setting.topImgRes = R.mipmap.dialog_top_cry;
        NormalDialog.newInstance(setting, this::onLogoutConfirmed, null)
                .setCanceledOnTouchOutside(false)
                .show(getSupportFragmentManager(), "exit");
    }

    /**
     * Only a phone-number login counts as signed in for this button. Guest or absent logins see
     * the login label, and the account-deletion row stays hidden.
     */
    private void showSignOut() {
        if (LoginHelper.isTelLogin()) {
            mSignOut.setText(R.string.sign_out);
            logoff.setVisibility(View.VISIBLE);
        } else {
            mSignOut.setText(R.string.login_app);
            logoff.setVisibility(View.GONE);
        }
    }

    /**
     * Devices matched by PhoneSystemInfoUtils go to the vendor store. All others open a market:
     * URI, which any installed store can handle.
     */
    private void score() {
        if (PhoneSystemInfoUtils.isSamsung()) {
            scoreSamsung();

        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK opens the store in its own task instead of stacking it on
                // this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                if (mRootView != null) {
                    Snackbar.make(mRootView, R.string.score_error, Snackbar.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void scoreSamsung() {
        try {
            Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the package means the intent fails, and is not handed to another app, when
            // that store is absent; the catch below handles the failure.
            intent.setPackage("com.sec.android.app.samsungapps");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (mRootView != null) {
                Snackbar.make(mRootView, R.string.score_error, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null event or a count of zero or less hides the dot. Example: a feedback count of 2 shows
     * it.
     */
    private void setPoint(EventMessageDot point) {
        if (point != null && point.getFeedBackNum() > 0) {
            mViewRed.setVisibility(View.VISIBLE);
        } else {
            mViewRed.setVisibility(View.GONE);
        }
    }


    /**
     * 设置消息推送开关状态
     */
    private void setPushSetting() {
        // For logged-out users the switch is left as it is; logged-in users get the cached
        // preference, applied without firing the change listener's path.
        if (LoginHelper.isLogin()) {
            boolean isOpen = SharedPrefs.getInstance().getBoolean("PUSH_CONFIG_COMIC");
            if (mPushSetting != null) {
                mPushSetting.setCheckedImmediatelyNoEvent(isOpen);
            }
        }
    }

    private void updatePushConfig(boolean isNoticeOn) {
        // The server takes "1" for on and "2" for off.
        new UserApi(SettingActivity.this).setPushStatus(isNoticeOn ? "1" : "2", new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // On failure the preference is not written, and the switch keeps showing the
                // user's choice.
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean bean, CodeMsgBean model) {
                // The cache is updated only after success. Any non-empty message in a JSONObject
                // payload is then shown as a toast.
                SharedPrefs.getInstance().putBoolean("PUSH_CONFIG_COMIC", isNoticeOn);
                if (bean != null) {
                    Object object = bean.mObject;
                    if (object != null && object instanceof JSONObject) {
                        String message = ((JSONObject) object).optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            ToastHelper.showShort(message);
                        }
                    }
                }

            }
        });
    }
}
