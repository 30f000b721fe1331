/*
 * Password login for a phone number passed in by the previous screen. The subtitle greets that
 * number, the login button is enabled once the password reaches 8 characters, and a valid click
 * runs the base class's exePhoneLogin. The toolbar's forgot-password action opens
 * LoginFindPasswordFragment for the same number. The text watcher added in configViews is removed
 * in onDestroyView.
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
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.utils.ClickUtil;

public class LoginPassWordFragment extends BaseLoginFragment implements TextWatcher {

    @BindView(R.id.subtitle)
    TextView mSubTitle;
    @BindView(R.id.edit_password)
    ClearEditText mEditPassword;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;

    /**
     * Read from the arguments in configViews and also passed on to the forgot-password screen.
     */
    private String phoneNum;

    public static LoginPassWordFragment newInstance(String phoneNum) {
        Bundle args = new Bundle();
        args.putString("phoneNum", phoneNum);
        LoginPassWordFragment fragment = new LoginPassWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_pass_word;
    }

    @Override
    protected void configViews() {
        super.configViews();
        // The forgot-password action uses phoneNum, which is assigned a few lines below. The
        // lambda reads the field at click time, so this order still works.
        mActivity.setToolbar(true, "忘记密码", (v) -> {
            onForgotPasswordClicked(v);
        });

        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());

        phoneNum = getArguments().getString("phoneNum");
        mSubTitle.setText("欢迎 " + phoneNum +" 回来");
        mEditPassword.addTextChangedListener(this);
        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());
    }

    @Override
    public void onDestroyView() {
        mEditPassword.removeTextChangedListener(this);
        super.onDestroyView();
    }

    private void onForgotPasswordClicked(View view) {
        mActivity.startToFragment(LoginFindPasswordFragment.newInstance(phoneNum));
    }

    @OnClick({R.id.btn_login})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_login:
                String password = mEditPassword.getText().toString().trim();
                // Only a number and password that pass the helper's check start the login request.
                if (LoginRequestHelper.checkPhoneAndPswd(phoneNum, password)) {
                    exePhoneLogin(phoneNum, password);
                }
                break;
        }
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
        // The length counts untrimmed text, so 8 spaces enable the button, but onViewClicked trims
        // before its own check.
        mBtnLogin.setEnabled(mEditPassword.getText().toString().length() >= 8);
    }
    //====================text监听end====================

    @Override
    public void startPageLog() {
        super.startPageLog();
        showSoftInput(mEditPassword);
    }

}
