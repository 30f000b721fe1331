/*
 * Generated binding that looks up the recycler view by id, stores it in the fragment's field, and
 * clears it again on unbind.
 */
package com.sina.anime.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class DetailInfoFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private DetailInfoFragment target;

  @UiThread
  public DetailInfoFragment_ViewBinding(DetailInfoFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the layout lacks this id
    // or the view has another type.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailInfoFragment target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;

    super.unbind();
  }
}
