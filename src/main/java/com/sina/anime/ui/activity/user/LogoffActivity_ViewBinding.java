/*
 * Binds LogoffActivity's four form views through ButterKnife helpers. unbind nulls those views and
 * then defers to the base binding. A second unbind throws.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class LogoffActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private LogoffActivity target;

  @UiThread
  public LogoffActivity_ViewBinding(LogoffActivity target) {
    // The window's decor view is the search root for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoffActivity_ViewBinding(LogoffActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has the wrong class, so a layout change surfaces when the page opens.
    target.mNowAccount = Utils.findRequiredViewAsType(source, R.id.now_account, "field 'mNowAccount'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoffActivity target = this.target;
    // The target is nulled first, so repeating unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNowAccount = null;
    target.mEtContact = null;
    target.mEtTime = null;
    target.mConfirmBtn = null;

    super.unbind();
  }
}
