/*
 * Binds LoginTelFragment's phone field and login button into its fields after the base binding,
 * and sends login clicks to onViewClicked; unbind reverses this and can run only once.
 */
package com.sina.anime.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.ClearEditText;

public class LoginTelFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private LoginTelFragment target;

  /**
   * Login button view, kept so unbind can remove its click listener.
   */
  private View view2131296465;

  @UiThread
  public LoginTelFragment_ViewBinding(final LoginTelFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with the quoted description if the view is missing or is not a
    // ClearEditText.
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'mEditPhoneNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginTelFragment target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhoneNum = null;
    target.mBtnLogin = null;

    // Detaching the listener drops the view's reference back to the fragment.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;

    super.unbind();
  }
}
