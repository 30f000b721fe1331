/*
 * Shows the account-deletion request form and submits it. configViews fills a header with the
 * logged-in account and wires two text fields to one watcher. The watcher enables the confirm
 * button only while both fields hold non-blank text. A confirm click passes a fast-click check,
 * then submitLogoffRequest sends the trimmed contact and time values through
 * UserApi.destroyAccount. On success it shows the server's message and closes the page. On error
 * it shows the error text.
 */
package com.sina.anime.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 注销账户页面
 */
public class LogoffActivity extends BaseAndroidActivity {

  /**
   * Bound by LogoffActivity_ViewBinding before configViews reads them.
   */
  @BindView(R.id.now_account)
  TextView mNowAccount;
  @BindView(R.id.et_contact)
  EditText mEtContact;
  @BindView(R.id.et_time)
  EditText mEtTime;
  @BindView(R.id.confirm_btn)
  TextView mConfirmBtn;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_logoff;
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void configViews() {
    setBaseToolBar(getString(R.string.logoff_title));
    mToolbar.setShadow(true);
    // No account is logged in when getUserData returns null. In that case the header keeps
    // whatever text the layout gives it.
    if (LoginHelper.getUserData() != null) {

      if (!android.text.TextUtils.isEmpty(LoginHelper.getUserData().user_tel)) {
        String tel = LoginHelper.getUserData().user_tel;
        // Keeps the first three characters and everything from index 7 onward, and masks four
        // characters. For example, "12345678901" becomes "123****8901".
        tel = tel.substring(0, 3) + "****" + tel.substring(7);
        mNowAccount.setText("当前登录账号:" + tel);
      } else {
        mNowAccount.setText("当前登录账号:" + LoginHelper.getUserData().userNickname);
      }
    }

    // One shared watcher means an edit to either field re-evaluates both fields.
    mEtTime.addTextChangedListener(textWatcher);
    mEtContact.addTextChangedListener(textWatcher);

    mConfirmBtn.setOnClickListener(v -> onConfirmClick(v));

  }

  /**
   * Field initializers run during construction, so this watcher already exists when configViews
   * registers it.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // The button is enabled only when both trimmed texts are non-empty. For example, contact
      // "abc" with time "  " trims to an empty time, so the button stays disabled.
      if (TextUtils.isEmpty(mEtContact.getText().toString().trim()))
        mConfirmBtn.setEnabled(false);
      else if (TextUtils.isEmpty(mEtTime.getText().toString().trim()))
        mConfirmBtn.setEnabled(false);
      else
        mConfirmBtn.setEnabled(true);
    }
  };

  private void onConfirmClick(View view) {
    // A click that ClickUtil.isFastClick flags is ignored, so that click sends no request.
    if (ClickUtil.isFastClick()) {
      return;
    }
    submitLogoffRequest();

  }

  /**
   * App注销页面
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, LogoffActivity.class);
    context.startActivity(intent);
  }

  /**
   * 提交注销申请
   */
  private void submitLogoffRequest() {
    // showLoading is matched by dismissLoading in both callbacks, so the loading state ends
    // whether the call succeeds or fails.
    showLoading();
    // The values are trimmed the same way the watcher trims them, so the server receives the text
    // that made the button enabled.
    new UserApi(this).destroyAccount(mEtContact.getText().toString().trim(), mEtTime.getText().toString().trim(), new ApiSubscriber<ObjectBean>() {
      @Override
      protected void onError(@NonNull ApiException e) {
        // An error with a null message shows no toast, but the loading state is still dismissed.
        if (e.getMessage() != null) {
          ToastHelper.showLong(e.getMessage());
        }
        LogoffActivity.this.dismissLoading();
      }

      @Override
      protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeMsgBean) {
        // The toast text is the server's message from codeMsgBean, not a local string. The page
        // finishes right after showing it.
        Toast.makeText(LogoffActivity.this, codeMsgBean.message, Toast.LENGTH_LONG).show();
        LogoffActivity.this.finish();
        LogoffActivity.this.dismissLoading();
      }
    });
  }


}
