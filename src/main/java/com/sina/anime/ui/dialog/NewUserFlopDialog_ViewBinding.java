/*
 * Connects a NewUserFlopDialog to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id, stores it in the dialog's fields, and routes taps
 * on the close icon to the dialog's close method. It keeps the close view so that unbind can
 * remove that listener. unbind clears everything and works only once; a second call throws.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class NewUserFlopDialog_ViewBinding implements Unbinder {
  private NewUserFlopDialog target;

  private View ivCloseView;

  @UiThread
  public NewUserFlopDialog_ViewBinding(NewUserFlopDialog target, View source) {
    this.target = target;

    View view;
    target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'mTvNews'", TextSwitcher.class);
    target.card_group = Utils.findRequiredViewAsType(source, R.id.card_group, "field 'card_group'", ConstraintLayout.class);
    // One lookup serves both the iv_close field and the click handler, so the view is found once
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserFlopDialog target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNews = null;
    target.card_group = null;
    target.iv_close = null;

    // Removing the listener stops the close view from keeping a reference to the dialog after the
    // bindings are cleared.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
