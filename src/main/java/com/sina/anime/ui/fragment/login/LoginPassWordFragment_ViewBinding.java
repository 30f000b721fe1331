/*
 * ButterKnife binding for LoginPassWordFragment. After the superclass binding, it binds the
 * password field, the login button and the subtitle, and routes login clicks to onViewClicked
 * through a debouncing listener. unbind clears these fields, detaches that listener and then
 * unbinds the superclass.
 */
package com.sina.anime.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.ClearEditText;

public class LoginPassWordFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private LoginPassWordFragment target;

  /**
   * The login button, kept so unbind can remove its click listener.
   */
  private View view7f0900d1;

  @UiThread
  public LoginPassWordFragment_ViewBinding(final LoginPassWordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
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
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPassWordFragment target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPassword = null;
    target.mBtnLogin = null;
    target.mSubTitle = null;

    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;

    super.unbind();
  }
}
