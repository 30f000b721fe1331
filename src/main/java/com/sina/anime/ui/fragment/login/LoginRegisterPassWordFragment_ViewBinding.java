/*
 * Binds the views of LoginRegisterPassWordFragment's layout into its fields and routes clicks on
 * the login, send-code and policy views to its onViewClicked. The base binding is set up first
 * through the superclass constructor. unbind clears everything set here before handing back to the
 * superclass, and it can run only once.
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

public class LoginRegisterPassWordFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  /**
   * Held so unbind can clear its fields; it is null after unbind.
   */
  private LoginRegisterPassWordFragment target;

  /**
   * Login button view, kept so unbind can remove its click listener.
   */
  private View view2131296465;

  /**
   * Send-code button view, kept so unbind can remove its click listener.
   */
  private View view2131296469;

  /**
   * Policy view, kept so unbind can remove its click listener.
   */
  private View view2131297017;

  @UiThread
  public LoginRegisterPassWordFragment_ViewBinding(final LoginRegisterPassWordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the view is missing from the
    // layout or has the wrong type.
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", ClearEditText.class);
    target.mEditSmsNum = Utils.findRequiredViewAsType(source, R.id.edit_sms_num, "field 'mEditSmsNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view2131296465 = view;
    // Debounced listener that forwards to onViewClicked, which also applies its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'mBtnSendSms' and method 'onViewClicked'");
    target.mBtnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'mBtnSendSms'", StateButton.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
    // The divider is bound as a plain View, with no cast.
    target.mLineSendSms = Utils.findRequiredView(source, R.id.line_send_sms, "field 'mLineSendSms'");
    view = Utils.findRequiredView(source, R.id.policy, "field 'mPolicy' and method 'onViewClicked'");
    target.mPolicy = Utils.castView(view, R.id.policy, "field 'mPolicy'", TextView.class);
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginRegisterPassWordFragment target = this.target;
    // A second unbind hits this check, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPassword = null;
    target.mEditSmsNum = null;
    target.mBtnLogin = null;
    target.mBtnSendSms = null;
    target.mSubTitle = null;
    target.mLineSendSms = null;
    target.mPolicy = null;

    // Listeners are detached so the views no longer hold a reference to the fragment.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;

    super.unbind();
  }
}
