/*
 * ButterKnife binding that fills LoginBindTelFragment's view fields from the inflated layout and
 * routes clicks on the send-SMS and login buttons to onViewClicked through debouncing listeners.
 * The superclass binding runs first for the base fragment's fields. unbind clears every field and
 * listener, then calls the superclass.
 */
package com.sina.anime.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.ClearEditText;
import com.tortetor.common.view.statebutton.StateButton;

public class LoginBindTelFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private LoginBindTelFragment target;

  /**
   * Holds the login button so unbind can remove its click listener.
   */
  private View view7f0900d1;

  /**
   * Holds the send-SMS button for the same reason.
   */
  private View view7f0900d5;

  @UiThread
  public LoginBindTelFragment_ViewBinding(final LoginBindTelFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout. The AsType and castView
    // forms also throw if the view has the wrong class.
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'mEditPhoneNum'", ClearEditText.class);
    target.mEditSmsNum = Utils.findRequiredViewAsType(source, R.id.edit_sms_num, "field 'mEditSmsNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'mBtnSendSms' and method 'onViewClicked'");
    target.mBtnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'mBtnSendSms'", StateButton.class);
    view7f0900d5 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, on top of the
    // fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineSendSms = Utils.findRequiredView(source, R.id.line_send_sms, "field 'mLineSendSms'");
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBindTelFragment target = this.target;
    // A second unbind is rejected rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhoneNum = null;
    target.mEditSmsNum = null;
    target.mBtnSendSms = null;
    target.mLineSendSms = null;
    target.mEditPassword = null;
    target.mBtnLogin = null;

    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;

    super.unbind();
  }
}
