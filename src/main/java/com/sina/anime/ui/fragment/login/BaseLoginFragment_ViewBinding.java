/*
 * Wires the six login-screen click targets to onThirdAuthorClicked and detaches them on unbind.
 * Each view is looked up with findViewById and may be absent, in line with the @Optional handler,
 * so subclasses whose layouts lack some buttons still bind. Views that are found are kept in
 * fields only so that unbind can clear their listeners. DebouncingOnClickListener forwards each
 * click to the target with the clicked view, and the handler's switch on its id picks the action.
 */
package com.sina.anime.ui.fragment.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

public class BaseLoginFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private BaseLoginFragment target;

  /**
   * Stays null when the layout has no such view, and unbind then skips it.
   */
  private View view_wx;

  private View view_wb;

  private View view_qq;

  private View view_other_login;

  private View view_privacy_policy;

  private View view_use_protocol;

  @UiThread
  public BaseLoginFragment_ViewBinding(final BaseLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = source.findViewById(R.id.btn_wx);
    if (view != null) {
      view_wx = view;
      // The listener holds target directly, so clicks keep reaching the fragment until unbind
      // removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_wb);
    if (view != null) {
      view_wb = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_qq);
    if (view != null) {
      view_qq = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tvOtherLogin);
    if (view != null) {
      view_other_login = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_privacy_policy);
    if (view != null) {
      view_privacy_policy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_use_protocol);
    if (view != null) {
      view_use_protocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThirdAuthorClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one nulled target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that were found have their listener removed and their reference dropped, and this
    // happens before the base class unbinds.
    if (view_wx != null) {
      view_wx.setOnClickListener(null);
      view_wx = null;
    }
    if (view_wb != null) {
      view_wb.setOnClickListener(null);
      view_wb = null;
    }
    if (view_qq != null) {
      view_qq.setOnClickListener(null);
      view_qq = null;
    }
    if (view_other_login != null) {
      view_other_login.setOnClickListener(null);
      view_other_login = null;
    }
    if (view_privacy_policy != null) {
      view_privacy_policy.setOnClickListener(null);
      view_privacy_policy = null;
    }
    if (view_use_protocol != null) {
      view_use_protocol.setOnClickListener(null);
      view_use_protocol = null;
    }

    super.unbind();
  }
}
