/*
 * Gift-code redemption screen. start is the public entry point: a logged-in user gets the screen
 * at once, otherwise after a successful guest login. configViews creates the request helper, shows
 * the loading state and calls requestData, which fills the rules text from the server. A tap on
 * the exchange button trims the input, rejects it if blank, and otherwise sends the code. On
 * success it shows the returned tips, clears the field when tips exist and refreshes user info.
 * userService is only set in configViews, so both requests depend on that running first.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.toast.ToastHelper;

import net.rentarex.WelfareRequest;
import app.network.rx.ApiSubscriber;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 礼品码兑换页面
 */
public class GiftExchangeActivity extends BaseAndroidActivity {

    /**
     * Created in configViews; it is null before then.
     */
    private WelfareRequest userService;

    private EditText editText;

    private void onExchangeClick(View view) {
        // The text is trimmed before the check, so input of only spaces counts as empty and shows
        // the error toast.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            exchangeCode(editText.getText().toString().trim());
        } else {
            ToastHelper.showLong(getString(R.string.gift_exchange_empty_error));
        }
    }

    private void exchangeCode(String code) {
        // Each callback below calls dismissLoading, so the loading indicator is closed on both
        // success and error.
        showLoading();
        userService.exchangeCode(code, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                // A null message shows no toast, but the loading indicator is still dismissed.
                if (e.getMessage() != null){
                    ToastHelper.showLong(e.getMessage());
                }
                dismissLoading();
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean bean, CodeMsgBean codeMsgBean) {
                Object mObject = bean.mObject;
                // Only a JSONObject payload is read; any other payload skips straight to the
                // user-info refresh.
                if (mObject instanceof JSONObject) {
                    JSONObject lastResultJson = (JSONObject) mObject;
                    JSONObject giftInfo = lastResultJson.optJSONObject("user_code_cate_info");
                    if (giftInfo != null){
                        String tipsMsg = giftInfo.optString("cate_tips");
                        // The input is cleared only when tips text came back; otherwise the
                        // entered code stays in the field.
                        if (!TextUtils.isEmpty(tipsMsg)){
                            ToastHelper.showLong(tipsMsg);
                            editText.setText("");
                        }
                    }
                }
                // 刷新用户信息
                UserInfoRequestUtil.requestRefreshUserInfo();
                dismissLoading();
            }
        });
    }


    /**
     * 启动GiftExchangeActivity
     *
     * @param context context
     */
    private static void launch(Context context) {
        // Kept private, so callers go through start and its login check.
        Intent intent = new Intent(context, GiftExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化页面数据
     */
    private void requestData() {
        userService.getExchangeShow(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                // Shows the failure layout; its retry path calls onRetry, which requests the data
                // again.
                failedLayout(e);
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean bean, CodeMsgBean codeMsgBean) {
                Object mObject = bean.mObject;
                if (mObject instanceof JSONObject) {
                    JSONObject lastJsonObject = (JSONObject) mObject;
                    JSONObject docObject = lastJsonObject.optJSONObject("document_list");
                    if (docObject != null) {
                        JSONArray giftRuleIntroArray = docObject.optJSONArray("jisu_gift_exchange_rule_intro");
                        // Only the first entry of the rules array is used; if it is missing or
                        // blank, the desc view keeps its layout text.
                        if (giftRuleIntroArray != null && giftRuleIntroArray.length() > 0) {
                            JSONObject giftObject = giftRuleIntroArray.optJSONObject(0);
                            if (giftObject != null && !TextUtils.isEmpty(giftObject.optString("document"))) {
                                TextView descTextView = findViewById(R.id.desc);
                                descTextView.setText(giftObject.optString("document"));
                            }
                        }
                    }
                }
                // The loading state is removed on every successful response, even when no rules
                // text was found.
                dismissEmpty();
            }
        });
    }


    @Override
    public String getPageName() {
        return getString(R.string.action_title_gift_exchange);
    }

    /**
     * 启动GiftExchangeActivity
     *
     * @param context context
     */
    public static void start(Context context) {
        if (LoginHelper.isLogin()) {
            launch(context);
        } else {
            // The guest login receives the "GiftExchange" label, and the screen opens only from
            // onLoginSuccess, so a failed login opens nothing.
            LoginHelper.loginGuest(context, "GiftExchange", new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    launch(context);
                }
            });
        }
    }

    @Override
    protected void configViews() {
        setBaseToolBar(getString(R.string.action_title_gift_exchange));
        userService = new WelfareRequest(this);
        editText = findViewById(R.id.exchangeCodeEdit);

        View exchangeBtn = findViewById(R.id.exchangeBtn);
        exchangeBtn.setOnClickListener(view -> onExchangeClick(view));

        // The loading state is shown before the request, and requestData's callbacks replace it.
        loadingLayout();
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_exchange;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        requestData();
    }
}
