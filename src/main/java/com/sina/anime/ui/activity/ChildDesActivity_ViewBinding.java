/*
 * Connects ChildDesActivity's four annotated fields and its onViewClicked method to views looked
 * up by ID under a root view; the one-argument constructor uses the window's decor view. The two
 * buttons get debouncing listeners that forward to onViewClicked, and they are also kept in fields
 * here so unbind can detach the listeners. unbind throws if it is called twice, then nulls the
 * fields, removes both listeners and defers to the parent binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.common.view.statebutton.StateButton;

public class ChildDesActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * A null target marks the bindings as already cleared.
   */
  private ChildDesActivity target;

  private View btnOpenOrCloseClickView;
  private View btnPswClickView;

  @UiThread
  public ChildDesActivity_ViewBinding(ChildDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ChildDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvdes = null;
    target.btnOpenOrClose = null;
    target.btnPsw = null;
    target.tvState = null;

    btnOpenOrCloseClickView.setOnClickListener(null);
    btnOpenOrCloseClickView = null;
    btnPswClickView.setOnClickListener(null);
    btnPswClickView = null;

    super.unbind();
  }

  @UiThread
  public ChildDesActivity_ViewBinding(final ChildDesActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or mistyped view throws here, with the quoted field name in the message.
    target.mTvdes = Utils.findRequiredViewAsType(source, R.id.tvdes, "field 'mTvdes'", TextView.class);
    View view;
    // Each button is looked up once, cast to StateButton for the field, and kept for listener
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.btnOpenOrClose, "field 'btnOpenOrClose' and method 'onViewClicked'");
    target.btnOpenOrClose = Utils.castView(view, R.id.btnOpenOrClose, "field 'btnOpenOrClose'", StateButton.class);
    btnOpenOrCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPsw, "field 'btnPsw' and method 'onViewClicked'");
    target.btnPsw = Utils.castView(view, R.id.btnPsw, "field 'btnPsw'", StateButton.class);
    btnPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
  }
}
