/*
 * Binds seven of SettingActivity's fields to views under a source view, and sends clicks from ten
 * views to its onViewClicked handler. Views that back both a field and a click are looked up once
 * and cast; click-only rows are only looked up. Each clicked view is kept in its own field so that
 * unbind can remove its listener, and unbind also clears the activity's fields and throws if
 * called twice.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.scroll.ObservableScrollView;
import com.sina.anime.widget.switchbutton.SwitchButton;
import com.tortetor.common.view.statebutton.StateButton;

public class SettingActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private SettingActivity target;

  private View signOutView;

  private View logoffView;

  private View childModeView;

  private View cleanCacheView;

  private View updateVersionView;

  private View scoreView;

  private View aboutView;

  private View privacyView;

  private View agreementView;

  private View feedBackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.settingVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'settingVersion'", TextView.class);
    // A required lookup throws with this description, naming the field and the method, if the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.textSignOut, "field 'mSignOut' and method 'onViewClicked'");
    target.mSignOut = Utils.castView(view, R.id.textSignOut, "field 'mSignOut'", StateButton.class);
    signOutView = view;
    // Each clickable view gets its own debouncing wrapper, and SettingActivity applies its own
    // fast-click check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoff, "field 'logoff' and method 'onViewClicked'");
    target.logoff = Utils.castView(view, R.id.logoff, "field 'logoff'", LinearLayout.class);
    logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.childMode, "field 'childMode' and method 'onViewClicked'");
    target.childMode = Utils.castView(view, R.id.childMode, "field 'childMode'", LinearLayout.class);
    childModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mPushSetting = Utils.findRequiredViewAsType(source, R.id.pushSetting, "field 'mPushSetting'", SwitchButton.class);
    // mViewRed is a plain View, so no cast is needed.
    target.mViewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'mViewRed'");
    // From here on the rows are click-only: there is no activity field, only the listener and the
    // stored view reference used by unbind.
    view = Utils.findRequiredView(source, R.id.relCleanCache, "method 'onViewClicked'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relUpdateVersion, "method 'onViewClicked'");
    updateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textScore, "method 'onViewClicked'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textAbout, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textPrivacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textAgreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBackRL, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingVersion = null;
    target.mSignOut = null;
    target.logoff = null;
    target.childMode = null;
    target.mScrollView = null;
    target.mPushSetting = null;
    target.mViewRed = null;

    // Detaching each listener before dropping the view releases the anonymous classes that capture
    // target.
    signOutView.setOnClickListener(null);
    signOutView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
    childModeView.setOnClickListener(null);
    childModeView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;

    // The base binding is unbound last, after this class's own references are cleared.
    super.unbind();
  }
}
