/*
 * Collects a phone number and asks the user service whether it is registered. A registered number
 * leads to the password-entry page, and any other number leads to the register-with-code page. One
 * text watcher keeps the login button enabled only for an 11-character entry, and the click
 * handler checks the number's format before the network call. The loading dialog is shown before
 * the request and dismissed in either callback, provided checkActivity passes.
 */
package com.sina.anime.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.network.rx.ApiSubscriber;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 手机号注册或登录页
 */

public class LoginTelFragment extends BaseLoginFragment implements TextWatcher{

    @BindView(R.id.edit_phone_num)
    ClearEditText mEditPhoneNum;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;


    /**
     * Carries an empty argument bundle; no phone number is passed in.
     */
    public static LoginTelFragment newInstance() {
        Bundle args = new Bundle();
        LoginTelFragment fragment = new LoginTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_tel;
    }

    @Override
    protected void configViews() {
        super.configViews();
        mActivity.setToolbar(true,null,null);
        // The watcher is removed again in onDestroyView, before the superclass teardown.
        mEditPhoneNum.addTextChangedListener(this);
        mBtnLogin.setOnTouchListener(new BtnEffectTouchListener());
    }

    @Override
    public void onDestroyView() {
        mEditPhoneNum.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
        // The keyboard opens on the phone field once the page is shown.
        showSoftInput(mEditPhoneNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editPhone = mEditPhoneNum.getText().toString().trim();
        // Length is counted after trimming, so 11 digits padded with spaces still enable the
        // button, while 10 digits disable it.
        mBtnLogin.setEnabled(editPhone.length()==11);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()){
            case R.id.btn_login:
                String editPhone = mEditPhoneNum.getText().toString().trim();
                // Length alone enabled the button; this format check decides whether the request
                // is sent, and a toast reports a failure.
                if(!StringUtils.isPhoneNum(editPhone)){
                    ToastHelper.showShortResource(R.string.login_error_phone);
                }else{
                    //检查手机号是否注册过
                    checkPhoneRegistered(editPhone);
                }
                break;
        }
    }

    /**
     * 检查手机号是否注册过
     * reg_status:yes已经注册 其他没有注册
     */
    private void checkPhoneRegistered(String tel){
        // Dismissed in both callbacks unless checkActivity fails.
        mActivity.showLoadingDialog();
        mUserService.checkPhoneRegistered(tel, new ApiSubscriber<ObjectBean>(mActivity) {
            @Override
            protected void onError(ApiException ex) {
                if (!checkActivity()) {
                    return;
                }
                mActivity.dismissLoadingDialog();
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsgBean) {
                if (!checkActivity()) {
                    return;
                }
                mActivity.dismissLoadingDialog();
                // Defaults to unregistered, so a null bean, a payload that is not a JSONObject, or
                // a missing reg_status (optString then yields an empty string) all lead to the
                // register page.
                boolean bPhoneNotRegister = true;
                if(objectBean!=null&&objectBean.mObject instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) objectBean.mObject;
                    // Only the exact value "yes" counts as registered; "no" or "YES", for example,
                    // sends the user on to set a password and register.
                    bPhoneNotRegister = !TextUtils.equals("yes",jsonObject.optString("reg_status"));
                }
                //没有注册 则去设置密码页面注册
                if(bPhoneNotRegister){
                    // The checked number is passed on, so the next page does not ask for it again.
                    mActivity.startToFragment(LoginRegisterPassWordFragment.newInstance(tel));
                }else{
                    //请输入密码页面
                    mActivity.startToFragment(LoginPassWordFragment.newInstance(tel));
                }
            }
        });
    }

}
