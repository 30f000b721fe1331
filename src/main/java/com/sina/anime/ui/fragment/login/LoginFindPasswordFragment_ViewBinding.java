/*
 * ButterKnife binding for LoginFindPasswordFragment. After the superclass binds the base fields,
 * it looks up the password and SMS fields, the login and send-SMS buttons and the divider. Clicks
 * on both buttons go to onViewClicked through debouncing listeners. unbind nulls every field,
 * detaches both listeners and then unbinds the superclass.
 */
package com.sina.anime.ui.fragment.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.view.statebutton.StateButton;

public class LoginFindPasswordFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private LoginFindPasswordFragment target;

  /**
   * Kept so unbind can detach the login button's listener.
   */
  private View view7f0900d1;

  /**
   * Kept so unbind can detach the send-SMS button's listener.
   */
  private View view7f0900d5;

  @UiThread
  public LoginFindPasswordFragment_ViewBinding(final LoginFindPasswordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", ClearEditText.class);
    target.mEditSmsNum = Utils.findRequiredViewAsType(source, R.id.edit_sms_num, "field 'mEditSmsNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    // mBtnLogin is declared as a plain View, so no cast is needed here.
    target.mBtnLogin = view;
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'mBtnSendSms' and method 'onViewClicked'");
    target.mBtnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'mBtnSendSms'", StateButton.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineSendSms = Utils.findRequiredView(source, R.id.line_send_sms, "field 'mLineSendSms'");
  }

  @Override
  public void unbind() {
    LoginFindPasswordFragment target = this.target;
    // Unbinding twice throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPassword = null;
    target.mEditSmsNum = null;
    target.mBtnLogin = null;
    target.mBtnSendSms = null;
    target.mLineSendSms = null;

    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;

    super.unbind();
  }
}
