/*
 * Binds NewSevenGifDialog's six annotated views from its layout, routes taps on the sign image and
 * the close icon to its onClick, and clears it all again in unbind.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class NewSevenGifDialog_ViewBinding implements Unbinder {
  private NewSevenGifDialog target;

  private View imgSignView;

  private View ivCloseView;

  @UiThread
  public NewSevenGifDialog_ViewBinding(final NewSevenGifDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mBgDay = Utils.findRequiredViewAsType(source, R.id.bgDay, "field 'mBgDay'", ImageView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_sign, "field 'mImgSign' and method 'onClick'");
    target.mImgSign = Utils.castView(view, R.id.img_sign, "field 'mImgSign'", ImageView.class);
    // Both clickable views are kept so unbind can remove their listeners even after the dialog's
    // fields are nulled.
    imgSignView = view;
    // The debouncing listener ignores quick repeat taps before calling onClick, which decides what
    // each id does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClCenter = Utils.findRequiredViewAsType(source, R.id.clCenter, "field 'mClCenter'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSevenGifDialog target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgDay = null;
    target.mTvDay = null;
    target.mRecyclerView = null;
    target.mImgSign = null;
    target.mClCenter = null;
    target.mIvClose = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog, so these views no
    // longer reference it.
    imgSignView.setOnClickListener(null);
    imgSignView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
