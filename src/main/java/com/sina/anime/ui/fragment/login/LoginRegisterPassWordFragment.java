/*
 * Lets a user whose phone number is not yet registered set a password and enter an SMS code to
 * register and log in. The number arrives through the argument bundle, and a registration code is
 * requested for it as soon as the views are configured, with a countdown timer driving the send
 * button. Both text fields share one watcher that enables the login button only when the inputs
 * have the right lengths. A login click needs the policy toggle to be selected and the inputs to
 * pass validation; it then sends the register request and hands the returned user to the activity.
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
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 手机号没有注册的时候（打开时发送注册的验证码）
 * 设置密码，利用验证码注册登录
 */
public class LoginRegisterPassWordFragment extends BaseLoginFragment implements TextWatcher {

    @BindView(R.id.edit_password)
    ClearEditText mEditPassword;
    @BindView(R.id.edit_sms_num)
    ClearEditText mEditSmsNum;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;

    @BindView(R.id.btn_send_sms)
    StateButton mBtnSendSms;
    @BindView(R.id.subtitle)
    TextView mSubTitle;

    @BindView(R.id.line_send_sms)
    View mLineSendSms;
    @BindView(R.id.policy)
    TextView mPolicy;

    /**
     * Phone number read from the arguments in configViews; every code send and the registration
     * request use it.
     */
    private String phoneNum;
    /**
     * Created in configViews, cancelled and cleared in onDestroyView, and passed into each code
     * send.
     */
    private CustomerCountDownTimer mCustomerCountDownTimer;

    public static LoginRegisterPassWordFragment newInstance(String tel) {
        Bundle args = new Bundle();
        // The key "phoneNum" must match the one read in configViews, otherwise phoneNum ends up
        // null.
        args.putString("phoneNum",tel);
        LoginRegisterPassWordFragment fragment = new LoginRegisterPassWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_register_pass_word;
    }

    @Override
    protected void configViews() {
        super.configViews();
        mActivity.setToolbar(true,null,null);
        phoneNum = getArguments().getString("phoneNum");
        mEditPassword.addTextChangedListener(this);
        mEditSmsNum.addTextChangedListener(this);
        // A 60 000 ms countdown ticking every 1000 ms, giving 60 one-second ticks, tied to the
        // send button and its divider line.
        mCustomerCountDownTimer = new CustomerCountDownTimer(mBtnSendSms,mLineSendSms,60*1000,1000);
        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());
        // Posted to the button so the first send runs after configViews returns rather than inside
        // it; opening the page therefore sends a code without a tap.
        mBtnSendSms.post(() -> {
            sendRegisterSmsCode();
        });
    }

    /**
     * 发送注册时的验证码
     */
    private void sendRegisterSmsCode(){
        // Requests a registration-type code for phoneNum using the shared timer; the callback
        // writes the destination number into the subtitle.
        sendSmsCode(phoneNum, LoginRequestHelper.SEND_CODE_REGISTER, mCustomerCountDownTimer, true, new Runnable() {
            @Override
            public void run() {
                mSubTitle.setText("验证码已通过短信发送至 "+phoneNum);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped and both watchers removed before the superclass teardown, while the
        // fields still point at the views.
        mCustomerCountDownTimer.cancel();
        mCustomerCountDownTimer = null;
        mEditPassword.removeTextChangedListener(this);
        mEditSmsNum.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
        // The keyboard opens on the code field, since a code was already requested on entry.
        showSoftInput(mEditSmsNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Password length is counted untrimmed and must be at least 8; the code is trimmed and
        // must be exactly 6 characters. For example, password "abcd1234" with code "123456"
        // enables the button, while code "12345" disables it. Both fields use this watcher, so
        // editing either one re-evaluates.
        mBtnLogin.setEnabled(mEditPassword.getText().toString().length()>=8&&mEditSmsNum.getText().toString().trim().length() == 6);
    }

    @OnClick({R.id.btn_login,R.id.btn_send_sms,R.id.policy})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()){
            case R.id.btn_login:
                // The policy view's selected state serves as the agreement checkbox, flipped in
                // the policy branch below.
                if(mPolicy.isSelected()){
                    String password = mEditPassword.getText().toString().trim();
                    String smsCode = mEditSmsNum.getText().toString();
                    // Only inputs this check accepts reach the request; when it fails nothing more
                    // happens here.
                    if(LoginRequestHelper.checkPhoneAndPswdAndSmsCode(phoneNum,password,smsCode)){
                        //注册登录
                        exePhoneRegister(phoneNum,password,smsCode);
                    }
                }else{
                    ToastHelper.showShortResource(R.string.verity_policy);
                }

                break;
            case R.id.btn_send_sms:
                // Same send as on page entry, used here for a manual resend.
                sendSmsCode(phoneNum, LoginRequestHelper.SEND_CODE_REGISTER, mCustomerCountDownTimer, true, new Runnable() {
                    @Override
                    public void run() {
                        mSubTitle.setText("验证码已通过短信发送至 "+phoneNum);
                    }
                });
                break;
            case R.id.policy:
                // Toggles the selected state that the login branch reads.
                view.setSelected(!view.isSelected());
                break;
        }
    }

    /**
     * 手机注册 手机+密码+验证码
     */
    private void exePhoneRegister(String phone, String password, String smsCode){
        // The dialog stays up until one of the callbacks dismisses it.
        mActivity.showLoadingDialog();
        LoginRequestHelper.requestRegister(mActivity, mUserService, phone, password, smsCode, new LoginRequestHelperListener() {
            @Override
            public void onLoginSuccess(UserBean bean, String username, String password, CodeMsgBean codeMsgBean) {
                // If checkActivity fails the callback returns at once, leaving the dialog and the
                // activity untouched.
                if (!checkActivity()) {
                    return;
                }
                mActivity.dismissLoadingDialog();
                // The password handed to this callback is not passed on; only the user, username
                // and message bean reach the activity.
                mActivity.loginSuccess(bean, username, codeMsgBean);
            }

            @Override
            public void onLoginError(ApiException error) {
                if (!checkActivity()) {
                    return;
                }
                mActivity.dismissLoadingDialog();
                // The request error's message is shown unchanged.
                ToastHelper.showShort(error.getMessage());
            }
        });
    }
}
