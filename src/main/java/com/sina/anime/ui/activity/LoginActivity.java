/*
 * Hosts the phone-login flow as one activity that swaps fragments into a single container,
 * starting with the phone-number fragment after the root view's first layout. onCreate closes any
 * login activity already at the top of the AppManager stack, so one login screen remains. The
 * activityFinished override reports the outcome. If LoginHelper reports a phone login, it posts an
 * EventLogin carrying the caller's tag and calls the application-wide listener's success callback;
 * otherwise it calls that listener's cancel callback. Back navigation pops fragments until one
 * remains, then finishes. The loading-dialog helpers post their work to the UI thread.
 */
package com.sina.anime.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragment;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.KeyboardUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import sources.retrofit2.bean.customparser.CodeMsgBean;

/**
 * 登录 -----fragment容器
 */
public class LoginActivity extends BaseAndroidActivity {
    android.widget.FrameLayout mContainer;
    /**
     * Caller's tag from the "loginTag" extra, sent back in the success event. It stays null when
     * the extra is absent.
     */
    private String mLoginTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void configViews() {
        mToolbar.setBackgroundColor(0);
        mToolbarMenuTxt.setTextColor(Color.BLACK);
        mToolbarMenuTxt.setTextSize(16);
        // The first fragment is added only after the root view has been laid out.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once; otherwise every later layout pass
                // would push another login fragment.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startToFragment(com.sina.anime.ui.fragment.login.LoginTelFragment.newInstance());
            }
        });
    }

    @Override
    protected void activityFinished() {
        super.activityFinished();
        //登录或者登录取消分发事件
        handleLoginListener();
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    /**
     * Each fragment goes on the back stack, which goBack counts. commitAllowingStateLoss lets the
     * commit run even after state was saved, at the cost of losing it on restore.
     */
    public void startToFragment(BaseFragment fragment) {
        if (!isFinishing()) {
            FragmentManager fr = getSupportFragmentManager();
            FragmentTransaction ft = fr.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The earlier instance is closed with finishOnly, which sets the activityFinished flag and
        // calls the base finish directly.
        AppManager app = AppManager.getAppManager();
        Activity activity = app.currentActivity();
        //如果当前是登录状态的Act实例，则当前需要销毁
        if (activity instanceof com.sina.anime.ui.activity.LoginActivity) {
            if (!activity.isFinishing()) {
                com.sina.anime.ui.activity.LoginActivity loginActivity = (com.sina.anime.ui.activity.LoginActivity) activity;
                loginActivity.finishOnly();
            }
        }
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("loginTag")) {
            mLoginTag = getIntent().getStringExtra("loginTag");
        }
    }

    public static void start(Context from, String from_tag) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.putExtra("loginTag", from_tag);
        from.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //分发登录成功或登录取消的结果
    private void handleLoginListener() {
        // On success the event carries code 10001 plus mLoginTag. The listener is cleared after
        // either branch, so each registered listener hears one result from this method.
        if (LoginHelper.isTelLogin()) {
            EventLogin loginBean = new EventLogin();
            loginBean.setData(10001, mLoginTag);
            RxBus.post(loginBean);
            if (WeiBoAnimeApplication.gContext.loginListenr != null) {
                WeiBoAnimeApplication.gContext.loginListenr.onLoginSuccess();
            }
        } else {
            if (WeiBoAnimeApplication.gContext.loginListenr != null) {
                WeiBoAnimeApplication.gContext.loginListenr.onLoginCancel();
            }
        }
        WeiBoAnimeApplication.gContext.loginListenr = null;
    }

    //点击返回或者tool里的关闭
    public void goBack() {
        // A count of 1 means only the first fragment is showing; popping it would leave an empty
        // container, so the activity finishes instead. With two entries, it pops back to the
        // first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportActionBar() != null) {
            // When an action bar exists but does not show the up arrow, the back press is ignored
            // entirely.
            if ((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
                goBack();
                return;
            }
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {
        // The guard keeps a repeated back or close from hiding the keyboard and finishing twice.
        if (!isFinishing()) {
            KeyboardUtils.hideKeyboard(this);
            super.finish();
        }
    }

    //用于销毁之前的activity实例,LoginActivity永远只要一个实例
    public void finishOnly() {
        activityFinished = true;
        super.finish();
    }

    /***** 登录成功处理 ********/
    public void loginSuccess(@NonNull UserBean userBean, String accessToke, CodeMsgBean codeMsgBean) {
        // Kept despite @NonNull, so a null user returns before any stored data changes.
        if (userBean == null) {
            return;
        }
        UserBean oldUser = LoginHelper.getUserData();
        if (oldUser != null) {
            // A guest account's data is cleared before the real user is saved.
            if (oldUser.isGuest()) {
                LoginHelper.clearDataWithLogout(oldUser);
            }
        }
        LoginHelper.loginSuccess(this, userBean, accessToke);
        finish();
        String msg = null;
        // Prefers the server's non-empty message; otherwise falls back to the login_success
        // string.
        if (codeMsgBean != null && !TextUtils.isEmpty(codeMsgBean.message)) {
            msg = codeMsgBean.message;
        }
        if (msg == null) {
            msg = getString(R.string.login_success);
        }
        ToastHelper.showShort(msg);
    }

    public void setToolbar(boolean close, String title, View.OnClickListener listener) {
        // Passes an empty string and 0 to the base toolbar setup; the listener goes on the menu
        // text.
        setBaseToolBar("", title, 0, close);
        mToolbarMenuTxt.setOnClickListener(listener);
        if (close) {
            mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        }
    }

    /**
     * 关闭正在显示的加载弹窗
     */
    private void hideLoadingDialogIfShowing() {
        // Skips dialog work once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 创建并显示一个dialog
     */
    private void createAndShowLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // Created once and reused. It cannot be cancelled by touch or back, so only
        // dismissLoadingDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        KeyboardUtils.hideKeyboard(this);
    }

    //显示登录页面dialog
    public void showLoadingDialog() {
        // Posted with runOnUiThread so request callbacks on other threads may call it.
        runOnUiThread(() -> createAndShowLoadingDialog());
    }

    public void dismissLoadingDialog() {
        runOnUiThread(() -> hideLoadingDialogIfShowing());
    }

    public boolean isLoadingDialog() {
        // Reads the dialog state without switching to the UI thread.
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
