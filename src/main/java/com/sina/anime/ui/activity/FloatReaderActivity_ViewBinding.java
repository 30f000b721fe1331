/*
 * Binds the recycler and toolbar text of a FloatReaderActivity and routes clicks on
 * readerDetailBtn to its onViewClicked. The button is not stored on the activity; only
 * viewReaderDetailBtn keeps it, so unbind can detach the listener before clearing the fields and
 * calling the superclass unbind.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class FloatReaderActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private FloatReaderActivity target;

  /**
   * The only reference to the detail button, kept solely for removing its listener in unbind.
   */
  private View viewReaderDetailBtn;

  @UiThread
  public FloatReaderActivity_ViewBinding(FloatReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    FloatReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbarPress = null;

    viewReaderDetailBtn.setOnClickListener(null);
    viewReaderDetailBtn = null;

    super.unbind();
  }

  @UiThread
  public FloatReaderActivity_ViewBinding(FloatReaderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbarPress = Utils.findRequiredViewAsType(source, R.id.toolbarPress, "field 'mToolbarPress'", TextView.class);
    // The description names only the method, because this view has no field on the activity.
    view = Utils.findRequiredView(source, R.id.readerDetailBtn, "method 'onViewClicked'");
    viewReaderDetailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
