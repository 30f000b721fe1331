/*
 * Connects a NormalDialog to its layout and later disconnects it. The constructor finds each
 * required view by id and assigns it to the dialog's fields. Views that are also clickable get one
 * shared path to onViewClicked, which switches on the tapped view's id. Each clickable view is
 * also kept here so unbind can detach its listener. unbind clears the nine dialog fields and the
 * five listeners, and may be called only once.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  /**
   * Kept only so unbind can remove the click listeners. These are the five views that route to
   * onViewClicked.
   */
  private View btnCloseRightView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btnCloseBottomView;

  @UiThread
  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the click handler, so the view is found once, then
    // cast to its declared type.
    view = Utils.findRequiredView(source, R.id.btnCloseRight, "field 'mBtnCloseRight' and method 'onViewClicked'");
    target.mBtnCloseRight = Utils.castView(view, R.id.btnCloseRight, "field 'mBtnCloseRight'", ImageView.class);
    btnCloseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on because onViewClicked tells the buttons apart by id.
        target.onViewClicked(clicked);
      }
    });
    // mTextContent is declared as a plain View, so no cast is needed. configView only changes its
    // padding.
    target.mTextContent = Utils.findRequiredView(source, R.id.textContent, "field 'mTextContent'");
    target.mTextContent1 = Utils.findRequiredViewAsType(source, R.id.textContent1, "field 'mTextContent1'", TextView.class);
    target.mTextContent2 = Utils.findRequiredViewAsType(source, R.id.textContent2, "field 'mTextContent2'", TextView.class);
    // btn1, btn2 and btn3 are cast to StateButton because the dialog applies StateButtonStyle
    // objects and touch effects to them.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onViewClicked'");
    target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", StateButton.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onViewClicked'");
    target.mBtn2 = Utils.castView(view, R.id.btn2, "field 'mBtn2'", StateButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'mBtn3' and method 'onViewClicked'");
    target.mBtn3 = Utils.castView(view, R.id.btn3, "field 'mBtn3'", StateButton.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseBottom, "field 'mBtnCloseBottom' and method 'onViewClicked'");
    target.mBtnCloseBottom = Utils.castView(view, R.id.btnCloseBottom, "field 'mBtnCloseBottom'", ImageView.class);
    btnCloseBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The top logo is bound as a field only. It has no click handler, so nothing is kept for it.
    target.iv_top_logo = Utils.findRequiredViewAsType(source, R.id.iv_top_logo, "field 'iv_top_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDialog target = this.target;
    // A null target means unbind already ran; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields releases the views. After this the dialog must not touch them
    // until it is bound again.
    target.mBtnCloseRight = null;
    target.mTextContent = null;
    target.mTextContent1 = null;
    target.mTextContent2 = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.mBtnCloseBottom = null;
    target.iv_top_logo = null;

    // Removing each listener stops the views from referring back to the dialog through the
    // anonymous click handlers.
    btnCloseRightView.setOnClickListener(null);
    btnCloseRightView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btnCloseBottomView.setOnClickListener(null);
    btnCloseBottomView = null;
  }
}
