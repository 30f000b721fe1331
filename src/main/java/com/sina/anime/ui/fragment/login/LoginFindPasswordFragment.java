/*
 * Resets the password of a phone number already known from the previous screen. The user requests
 * an SMS code of the find-password type, enters it with a new password, and requestFindPassword
 * submits both for telNum. The number comes only from the argument Bundle; there is no input field
 * for it. The reply either returns to the previous page with the server's message or, when an
 * account comes back, completes login through the activity. The timer and text watchers are set up
 * in configViews and released in onDestroyView.
 */
package com.sina.anime.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.sharesdk.login.LoginRequestHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelperListener;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.utils.CustomerCountDownTimer;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class LoginFindPasswordFragment extends BaseLoginFragment implements TextWatcher {

    @BindView(R.id.edit_password)
    ClearEditText mEditPassword;
    @BindView(R.id.edit_sms_num)
    ClearEditText mEditSmsNum;
    @BindView(R.id.btn_login)
    View mBtnLogin;
    @BindView(R.id.btn_send_sms)
    StateButton mBtnSendSms;
    @BindView(R.id.line_send_sms)
    View mLineSendSms;

    /**
     * Drives the 60-second countdown on the send-SMS button; it is created in configViews and
     * nulled in onDestroyView.
     */
    CustomerCountDownTimer mCustomerCountDownTimer;
    /**
     * Phone number from the arguments, used for both the SMS request and the reset.
     */
    String telNum;

    public static LoginFindPasswordFragment newInstance(String telNum) {
        Bundle args = new Bundle();
        args.putString("telNum", telNum);
        LoginFindPasswordFragment fragment = new LoginFindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // Assumes creation through newInstance; without arguments getArguments() is null and this
        // throws.
        telNum = getArguments().getString("telNum");
        mActivity.setToolbar(true, null, null);
        mEditPassword.addTextChangedListener(this);
        mEditSmsNum.addTextChangedListener(this);
        mCustomerCountDownTimer = new CustomerCountDownTimer(mBtnSendSms, mLineSendSms, 60 * 1000, 1000);
        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());
    }

    @Override
    public void onDestroyView() {
        mCustomerCountDownTimer.cancel();
        mCustomerCountDownTimer = null;
        mEditPassword.removeTextChangedListener(this);
        mEditSmsNum.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @OnClick({R.id.btn_login, R.id.btn_send_sms})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_login:
                String password = mEditPassword.getText().toString().trim();
                String smsCode = mEditSmsNum.getText().toString().trim();
                // telNum goes through the same combined check as the typed fields, so a rejected
                // stored number also stops the reset here.
                if (!LoginRequestHelper.checkPhoneAndPswdAndSmsCode(telNum, password, smsCode)) {
                    return;
                }
                requestFindPassword();
                break;
            case R.id.btn_send_sms:
                // Sends the find-password code type to the stored number and hands the countdown
                // to the base class's sendSmsCode.
                sendSmsCode(telNum, LoginRequestHelper.SEND_CODE_FIND_PASSWORD, mCustomerCountDownTimer);
                break;
        }
    }

    private void requestFindPassword() {
        // Both callbacks dismiss this dialog only when checkActivity passes.
        mActivity.showLoadingDialog();
        LoginRequestHelper.requestFindPassword(mActivity, mUserService, telNum, mEditPassword.getText().toString().trim(),
        mEditSmsNum.getText().toString().trim(), new LoginRequestHelperListener() {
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
                        // A null account means the reset produced no login, so the page pops back
                        // to the previous one and shows the server's message. Otherwise the user
                        // is logged straight in with the returned account.
                        if (loginBean == null) {
                            mActivity.goBack();
                            ToastHelper.showShort(codeMsgBean.message);
                        } else {
                            //修改成功
                            mActivity.loginSuccess(loginBean, openSource, codeMsgBean);
                        }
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
        // Same gate as the bind screen without the phone test: the untrimmed new password needs at
        // least 8 characters and the trimmed SMS code exactly 6. For example, "12345678" with
        // "654321" enables the button, and "1234567" disables it.
        mBtnLogin.setEnabled(
                mEditPassword.getText().toString().length() >= 8
                        && mEditSmsNum.getText().toString().trim().length() == 6
        );
    }
    //====================text监听end====================

    @Override
    public void startPageLog() {
        super.startPageLog();
        // Focuses the new-password field with the keyboard when the page starts.
        showSoftInput(mEditPassword);
    }
}
