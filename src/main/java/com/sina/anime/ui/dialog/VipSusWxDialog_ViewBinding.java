/*
 * Binds the dialog's views for ButterKnife. The constructor looks up each id in the source view,
 * casts it and stores it in the dialog's fields. It throws an exception naming the field when a
 * required view is missing or of the wrong type. The text button and the close icon get debouncing
 * listeners that both forward to onViewClicked, and unbind later clears the fields and those
 * listeners.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortetor.common.view.InkImageView;
import com.weibo.comic.lite.R;

public class VipSusWxDialog_ViewBinding implements Unbinder {
  private VipSusWxDialog target;

  /**
   * Kept so unbind can detach the listeners set in the constructor.
   */
  private View textBtnClickView;
  private View closeClickView;

  @UiThread
  public VipSusWxDialog_ViewBinding(VipSusWxDialog target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.x6, "field 'viewRoot'", ConstraintLayout.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.sm, "field 'mTextHint'", TextView.class);
    View view;
    // The description string names the field and method in the exception raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.s4, "field 'textBtn' and method 'onViewClicked'");
    target.textBtn = Utils.castView(view, R.id.s4, "field 'textBtn'", TextView.class);
    textBtnClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click's debounce is
    // still pending on the main thread; otherwise it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dk, "field 'btnCloseBottom' and method 'onViewClicked'");
    target.btnCloseBottom = Utils.castView(view, R.id.dk, "field 'btnCloseBottom'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_top_logo = Utils.findRequiredViewAsType(source, R.id.k0, "field 'iv_top_logo'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.id, "field 'img'", InkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipSusWxDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws this exception instead of
    // touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.mTextHint = null;
    target.textBtn = null;
    target.btnCloseBottom = null;
    target.iv_top_logo = null;
    target.img = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // listener classes.
    textBtnClickView.setOnClickListener(null);
    textBtnClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
