/*
 * Fills the four view fields of ReaderBatteryFloatView by id from a source view; the
 * single-argument constructor uses the view itself as the source. unbind clears the fields and
 * drops the target.
 */
package com.sina.anime.widget.reader;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.BatteryView;

public class ReaderBatteryFloatView_ViewBinding implements Unbinder {
  private ReaderBatteryFloatView target;

  @UiThread
  public ReaderBatteryFloatView_ViewBinding(ReaderBatteryFloatView target) {
    this(target, target);
  }

  @UiThread
  public ReaderBatteryFloatView_ViewBinding(ReaderBatteryFloatView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type, so binding fails before any field is used.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBattery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'mBattery'", BatteryView.class);
    target.network_text = Utils.findRequiredViewAsType(source, R.id.network_text, "field 'network_text'", TextView.class);
    target.battery_text = Utils.findRequiredViewAsType(source, R.id.battery_text, "field 'battery_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderBatteryFloatView target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBattery = null;
    target.network_text = null;
    target.battery_text = null;
  }
}
