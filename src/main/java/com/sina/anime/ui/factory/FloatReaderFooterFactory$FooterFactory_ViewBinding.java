/*
 * Binds the previous and next buttons of a FooterFactory row into its fields, and nulls them on
 * unbind. Both lookups are required, so a layout missing either id makes ButterKnife fail. Each
 * binding can be cleared only once.
 */
package com.sina.anime.ui.factory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class FloatReaderFooterFactory$FooterFactory_ViewBinding implements Unbinder {
  private FloatReaderFooterFactory.FooterFactory target;

  @UiThread
  public FloatReaderFooterFactory$FooterFactory_ViewBinding(FloatReaderFooterFactory.FooterFactory target,
      View source) {
    this.target = target;

    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btnPre, "field 'mBtnPre'", StateButton.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mBtnNext'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatReaderFooterFactory.FooterFactory target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPre = null;
    target.mBtnNext = null;
  }
}
