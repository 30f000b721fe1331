/*
 * Connects a NewUserLotteryConfirmDialog to its layout. The constructor stores the root and centre
 * containers in the dialog's fields. It sends taps on btn1 and btn2 to the dialog's onClick,
 * passing the tapped view so onClick can compare ids. unbind clears the fields, detaches both
 * listeners and may be called only once.
 */
package com.sina.anime.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class NewUserLotteryConfirmDialog_ViewBinding implements Unbinder {
  private NewUserLotteryConfirmDialog target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public NewUserLotteryConfirmDialog_ViewBinding(NewUserLotteryConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.center_group = Utils.findRequiredViewAsType(source, R.id.center_group, "field 'center_group'", ConstraintLayout.class);
    // btn1 and btn2 are bound only to the method, not to fields, so the views are kept here solely
    // for detaching their listeners later.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so that onClick can tell btn1 from btn2 by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserLotteryConfirmDialog target = this.target;
    // A null target means unbind already ran; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.center_group = null;

    // Clearing the listeners stops both buttons from holding the dialog once the bindings are
    // released.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
