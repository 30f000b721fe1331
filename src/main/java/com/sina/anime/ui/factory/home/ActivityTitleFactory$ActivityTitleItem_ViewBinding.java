/*
 * Attaches an ActivityTitleItem to its two header layouts through ButterKnife. The constructor
 * fills the item's fields from source, and unbind clears them. unbind works once; a second call
 * finds target null and throws.
 */
package com.sina.anime.ui.factory.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ActivityTitleFactory$ActivityTitleItem_ViewBinding implements Unbinder {
  private ActivityTitleFactory.ActivityTitleItem target;

  @UiThread
  public ActivityTitleFactory$ActivityTitleItem_ViewBinding(ActivityTitleFactory.ActivityTitleItem target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not a
    // LinearLayout.
    target.mNewTypeFloatView = Utils.findRequiredViewAsType(source, R.id.new_type, "field 'mNewTypeFloatView'", LinearLayout.class);
    target.mEndTypeFloatView = Utils.findRequiredViewAsType(source, R.id.end_type, "field 'mEndTypeFloatView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTitleFactory.ActivityTitleItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewTypeFloatView = null;
    target.mEndTypeFloatView = null;
  }
}
