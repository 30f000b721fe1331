/*
 * Binds FissionSecondConfirmDialog's annotated fields to views in its inflated layout, routes
 * clicks on both buttons to its onClick, and undoes all of that in unbind.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class FissionSecondConfirmDialog_ViewBinding implements Unbinder {
  private FissionSecondConfirmDialog target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public FissionSecondConfirmDialog_ViewBinding(final FissionSecondConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    // Each button view is kept here so unbind can still detach its listener after the target's
    // fields are set to null.
    btn1View = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap yields a single
    // onClick and a single dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.center_group = Utils.findRequiredViewAsType(source, R.id.center_group, "field 'center_group'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FissionSecondConfirmDialog target = this.target;
    // unbind works once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.btn1 = null;
    target.btn2 = null;
    target.root = null;
    target.center_group = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach the dialog.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
