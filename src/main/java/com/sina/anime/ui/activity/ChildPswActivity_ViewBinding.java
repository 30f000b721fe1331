/*
 * Binds ChildPswActivity's view fields through ButterKnife and routes clicks on next, findPsw and
 * toolbarMenuImg to onViewClicked through debouncing listeners. The constructor looks up each
 * required view in source and keeps the three clickable views, so unbind can detach their
 * listeners after nulling the activity's fields and then defer to the base binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.common.view.PasswordEditText;

public class ChildPswActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private ChildPswActivity target;

  private View nextView;

  private View findPswView;

  private View toolbarMenuImgView;

  @UiThread
  public ChildPswActivity_ViewBinding(ChildPswActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildPswActivity_ViewBinding(final ChildPswActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'mPasswordEdt'", PasswordEditText.class);
    View view;
    // next and findPsw need both a field and a listener, so each is found as a plain View first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", TextView.class);
    nextView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, in
    // addition to the activity's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPsw, "field 'findPsw' and method 'onViewClicked'");
    target.findPsw = Utils.castView(view, R.id.findPsw, "field 'findPsw'", TextView.class);
    findPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wocao = Utils.findRequiredViewAsType(source, R.id.wocao, "field 'wocao'", ImageView.class);
    target.mKeyboardContainer = Utils.findRequiredViewAsType(source, R.id.agg_keyboard_container, "field 'mKeyboardContainer'", ConstraintLayout.class);
    // toolbarMenuImg only gets a listener; no activity field is assigned here.
    view = Utils.findRequiredView(source, R.id.toolbarMenuImg, "method 'onViewClicked'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildPswActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mPasswordEdt = null;
    target.mNext = null;
    target.findPsw = null;
    target.tvTitle = null;
    target.wocao = null;
    target.mKeyboardContainer = null;

    // Listeners are removed so these views no longer hold the activity through the click
    // callbacks.
    nextView.setOnClickListener(null);
    nextView = null;
    findPswView.setOnClickListener(null);
    findPswView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;

    super.unbind();
  }
}
