/*
 * Lets a logged-in user change their nickname, either with a reward video while free changes
 * remain or by paying walnuts once they are used up. configViews fills the form from the stored
 * user data and picks curMode, subscribes to login events so the form refills after login, and
 * watches the text field to enable the button. Pressing the button checks the walnut balance in
 * walnut mode, then asks the server to check the name; on success ad mode plays a reward video and
 * submits when it closes, while walnut mode submits at once. userData and curMode are shared by
 * every step and are set in initView after the login check.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.dialog.ChangeNameNoWalnutDialog;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.reward.RewardCallback;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.KeyboardUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 更换昵称
 */
public class ChangeNameActivity extends BaseAndroidActivity {
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.editText)
    EditText   mEditText;
    @BindView(R.id.imgDel)
    ImageView  mImgDel;
    @BindView(R.id.btn)
    TextView   mBtn;

    /**
     * Values for curMode: MODE_AD means a free change remains and a reward video unlocks it,
     * MODE_WALNUT means the change costs edit_vcoin_num walnuts.
     */
    public static final int MODE_AD=1;
    public static final int MODE_WALNUT=2;

    /**
     * Set by initView from the user's change counts, and switched to MODE_WALNUT when the server
     * answers an edit with code 31.
     */
    public int curMode;

    private UserBean userData;
    private UserApi  loginService;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void configViews() {
        setBaseToolBar("");
        initView();
        initRxbus();
        initListenser();
        AdCacheManager.getInstance().preloadDefault(this);
    }

    @Override
    public void onMultiFunction(int state) {
        super.onMultiFunction(state);
        // initView shows the empty layout with 1 as its first argument when logged out; state 1
        // here opens phone login.
        if(1==state){//去登录
            LoginHelper.loginTel(this,null,null);
        }
    }


    @OnClick({R.id.rootView, R.id.imgDel,R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rootView://整个屏幕
                // Tapping anywhere outside the field hides the keyboard.
                KeyboardUtils.hideKeyboardView(view);
                break;
            case R.id.imgDel:
                mEditText.setText("");
                break;
            case R.id.btn:
                if(curMode==MODE_AD){//有免费改名机会的用户
                    checkName();
                }else{//没有有免费改名机会的用户
                    // The local balance is checked before any server call; e.g. a cost of 10 with
                    // a balance of 6 opens the not-enough-walnuts dialog, while a balance of 10
                    // goes on to checkName.
                    if (userData.edit_vcoin_num>LoginHelper.totalWalnut()){//核桃余额不足
                       showWalnutNoDialog();
                    }else{
                        checkName();
                    }
                }
                break;
        }
    }


    /**
     * Sends the typed name for checking under a loading spinner; only a successful check moves on,
     * while an error just shows the server's message. The UserApi is created on first use here or
     * in editName and reused after that.
     */
    private void checkName(){
        showCircleLoading();
        if(loginService==null){
            loginService=new UserApi(this);
        }
        loginService.checkNickname(mEditText.getText().toString(), new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeBean) {
                dismissCircleLoading();
                // 1 is MODE_AD, so ad mode must watch the video before editName runs.
                if(curMode==1){
                    loadAd();
                }else{
                    editName();
                }
            }

            @Override
            protected void onError(@NonNull ApiException apiException) {
                dismissCircleLoading();
                ToastHelper.showShort(apiException.getMessage());
            }
        });
    }


    /**
     * Submits the new name; success shows a toast and closes the screen.
     */
    private void editName(){
        showCircleLoading();
        if(loginService==null){
            loginService=new UserApi(this);
        }
        // The server receives 1 when curMode is MODE_AD and 2 for any other value.
        int mode=curMode==1?1:2;
        loginService.editNickname(mEditText.getText().toString(),mode, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeBean) {
                dismissCircleLoading();
                ToastHelper.showShort("昵称更改成功");
                finish();
            }

            @Override
            protected void onError(@NonNull ApiException apiException) {
                dismissCircleLoading();
                // Code 30 opens the same dialog as the local balance check; code 31 moves the
                // screen into walnut mode before showing the message, so the next press goes
                // through the balance check.
                if(apiException.code==30){
                    showWalnutNoDialog();
                }else if(apiException.code==31){
                    curMode=MODE_WALNUT;
                    mBtn.setText("");
                    ToastHelper.showShort(apiException.getMessage());
                }else{
                    ToastHelper.showShort(apiException.getMessage());
                }
            }
        });
    }

    private void initListenser(){
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text=s.toString();
                // An empty field or the current nickname disables the button; e.g. with nickname
                // "abc", typing "abc" disables it and "abcd" enables it.
                if (text.length()==0||TextUtils.equals(text,userData.userNickname)){
                    mBtn.setEnabled(false);
                }else{
                    mBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRxbus(){
        // Each posted event goes to onBusEvent, and the subscription is registered with the
        // activity through addDisposable.
        addDisposable(RxBus.getDefault().subscribe(event -> onBusEvent(event)));
    }

    private void onBusEvent(Object bean) throws Exception {
        if (bean instanceof EventLogin) {
           // A login event refills the form with the newly stored user data.
           initView();
        }
    }


    private void initView(){
        // Logged-out users get the empty layout with a login action; the return leaves userData
        // and curMode unset.
        if(LoginHelper.isLogin()){
            dismissEmpty();
        }else{
            mEmptyLayoutView.emptyLayout(1,getString(R.string.go_to_login),R.mipmap.empty_login,"");
            return;
        }

        userData=LoginHelper.getUserData();
        if(userData!=null){
            mEditText.setText(userData.userNickname);
            // Places the cursor after the existing nickname.
            mEditText.setSelection(userData.userNickname.length());

            // Free changes remain while the edit count is below the ad-granted count; e.g. 0 edits
            // with 1 allowed selects MODE_AD, 1 of 1 selects MODE_WALNUT.
            if(userData.user_edit_nickname_times<userData.adv_edit_times){//免费改名未完成
                curMode=MODE_AD;
                mBtn.setText("看视频获取改名机会");
            }else{//免费改名已完成，要用核桃
                curMode=MODE_WALNUT;
                mBtn.setText("");
            }
        }
    }

    private void showWalnutNoDialog(){
        // Passes the walnut cost of one change into the dialog.
        ChangeNameNoWalnutDialog dialog=ChangeNameNoWalnutDialog.newInstace(userData.edit_vcoin_num);
        dialog.show(getSupportFragmentManager(),"ChangeNameActivity");
    }

    private void loadAd(){
        // Only onAdClose acts, by submitting the name; the error and reward-verify callbacks do
        // nothing, so closing the video submits whether or not a reward was verified.
        AdManager.createLoaderById("").loadRewardAd(this, new RewardAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClose(Object extra) {
                editName();
            }

            @Override
            public void onAdError(Object extra, AdError error) {

            }

            @Override
            public void onAdRewardVerify(Object extra, long eCPM) {

            }

            @Override
            public void onAdRewardVerify(Object extra, String msg) {

            }

            @Override
            public void requestServiceReward(Object s, RewardCallback callback) {

            }
        }, null);
    }

}
