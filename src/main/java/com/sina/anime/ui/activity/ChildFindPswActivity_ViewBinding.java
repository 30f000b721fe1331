/*
 * Binds the activity's single TextView field, mTvdes, to the view with id tvdes through
 * ButterKnife, and on unbind nulls it before handing over to the base binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class ChildFindPswActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private ChildFindPswActivity target;

  @UiThread
  public ChildFindPswActivity_ViewBinding(ChildFindPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildFindPswActivity_ViewBinding(ChildFindPswActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvdes = Utils.findRequiredViewAsType(source, R.id.tvdes, "field 'mTvdes'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildFindPswActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvdes = null;

    super.unbind();
  }
}
