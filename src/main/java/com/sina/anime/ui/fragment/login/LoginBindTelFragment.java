/*
 * Completes a third-party login by binding a phone number. The user enters a phone number, an SMS
 * code and a password. The code is requested through the base class's sendSmsCode with a countdown
 * timer, and the fields are then sent with the open-platform source, id and token to
 * LoginRequestHelper.requestThirdReg. Construction data travels in the argument Bundle written by
 * newInstance and is read back in configViews. One TextWatcher gates the login button on all three
 * fields, and onDestroyView cancels the timer and detaches the watcher.
 */
package com.sina.anime.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.sharesdk.login.LoginRequestHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelperListener;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.utils.CustomerCountDownTimer;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class LoginBindTelFragment extends BaseLoginFragment implements TextWatcher {

    @BindView(R.id.edit_phone_num)
    ClearEditText mEditPhoneNum;
    @BindView(R.id.edit_sms_num)
    ClearEditText mEditSmsNum;
    @BindView(R.id.btn_send_sms)
    StateButton mBtnSendSms;
    @BindView(R.id.line_send_sms)
    View mLineSendSms;
    @BindView(R.id.edit_password)
    ClearEditText mEditPassword;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;


    /**
     * Account handed in by the caller; when it is non-null, a toolbar action lets the user skip
     * binding and log in with it as it is.
     */
    private UserBean mUserBean;
    private String openSource;
    private String openId;
    private String openOauthToken;
    private String openExpirsTime;

    private CustomerCountDownTimer mCustomerCountDownTimer;

    /**
     * The Bundle keys written here must match the ones configViews reads back, so the fragment
     * should be created only through this method.
     */
    public static LoginBindTelFragment newInstance(UserBean userBean, String openSource, String openId,
                                               String openOauthToken, String openExpirsTime) {

        Bundle args = new Bundle();
        args.putSerializable("data", userBean);
        args.putString("openSource", openSource);
        args.putString("openId", openId);
        args.putString("openOauthToken", openOauthToken);
        args.putString("openExpirsTime", openExpirsTime);
        LoginBindTelFragment fragment = new LoginBindTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_bind_tel;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // getArguments() is null if the fragment was not built by newInstance, and then these
        // reads throw.
        mUserBean = (UserBean) getArguments().getSerializable("data");
        openSource = getArguments().getString("openSource");
        openId = getArguments().getString("openId");
        openOauthToken = getArguments().getString("openOauthToken");
        openExpirsTime = getArguments().getString("openExpirsTime");

        // With no account there is nothing to skip to, so the toolbar gets no action. Otherwise
        // its action text is the skip label and a click goes to onSkipClicked.
        if (mUserBean == null) {
            mActivity.setToolbar(true, null, null);
        } else {
            String title = null;
            if (mUserBean != null) {
                title = "跳过";
            }
            mActivity.setToolbar(true, title, (v) -> {
                onSkipClicked(v);
            });
        }

        mEditPhoneNum.addTextChangedListener(this);
        mEditPassword.addTextChangedListener(this);
        mEditSmsNum.addTextChangedListener(this);
        // Built with a 60,000 ms span and a 1,000 ms tick, which gives 60 one-second steps, and
        // given the send button and its divider to update.
        mCustomerCountDownTimer = new CustomerCountDownTimer(mBtnSendSms, mLineSendSms, 60 * 1000, 1000);
        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown before the view is torn down, so it stops driving the button and
        // divider after they are unbound.
        mCustomerCountDownTimer.cancel();
        mCustomerCountDownTimer = null;

        mEditPhoneNum.removeTextChangedListener(this);
        mEditPassword.removeTextChangedListener(this);
        mEditSmsNum.removeTextChangedListener(this);
        super.onDestroyView();
    }

    private void onSkipClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        // Skip hands the supplied account and source to loginSuccess with no server message (a
        // null CodeMsgBean).
        mActivity.loginSuccess(mUserBean, openSource, null);
    }

    @OnClick({R.id.btn_login, R.id.btn_send_sms})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps. The trimmed phone number is shared by both branches.
        if (ClickUtil.isFastClick()) return;
        String phoneNum = mEditPhoneNum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_send_sms:
                if (!StringUtils.isPhoneNum(phoneNum)) {
                    ToastHelper.showShortResource(R.string.verity_phone_num);
                    return;
                }
                sendSmsCode(phoneNum, LoginRequestHelper.SEND_CODE_REGISTER, mCustomerCountDownTimer);
                break;
            case R.id.btn_login:
                String password = mEditPassword.getText().toString().trim();
                String smsCode = mEditSmsNum.getText().toString().trim();
                // If any field fails the check, nothing is sent and the loading dialog is never
                // shown.
                if (!LoginRequestHelper.checkPhoneAndPswdAndSmsCode(phoneNum, password, smsCode)) {
                    return;
                }
                requestThirdRegister();
                break;
        }
    }

    private void requestThirdRegister() {
        // Both callbacks dismiss this dialog only when checkActivity passes; if it fails they
        // return at once and leave the dialog as it is.
        mActivity.showLoadingDialog();
        String phoneNum = mEditPhoneNum.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        String smsCode = mEditSmsNum.getText().toString().trim();
        LoginRequestHelper.requestThirdReg(mActivity, mUserService, openSource, openId,
                                            openOauthToken, phoneNum, password, smsCode, new LoginRequestHelperListener() {
            @Override
            public void onLoginError(ApiException e) {
                if (!checkActivity()) return;
                mActivity.dismissLoadingDialog();
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            public void onLoginSuccess(UserBean loginBean, String openSource, String shareCode, CodeMsgBean codeMsgBean) {
                if (!checkActivity()) return;
                mActivity.dismissLoadingDialog();
                mActivity.loginSuccess(loginBean, openSource, codeMsgBean);
            }
        });
    }

    //====================text监听start====================
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after an edit in any of the three fields and re-checks all of them. The phone must
        // pass isPhoneNum, the untrimmed password must have at least 8 characters, and the trimmed
        // SMS code must have exactly 6. For example, a valid phone with "abcdefgh" and "123456"
        // enables the button, while a 5-digit code disables it.
        mBtnLogin.setEnabled(
                StringUtils.isPhoneNum(mEditPhoneNum.getText().toString())
                        && mEditPassword.getText().toString().length() >= 8
                        && mEditSmsNum.getText().toString().trim().length() == 6
        );
    }
    //====================text监听end====================

    @Override
    public void startPageLog() {
        super.startPageLog();
        // Opens the keyboard on the phone field when the page starts.
        showSoftInput(mEditPhoneNum);
    }

}
