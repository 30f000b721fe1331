package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.EmptyLayoutView;

/**
 * Connects ChapterListActivity's annotated fields and its onClick method to views looked up by ID
 * under a root view. The one-argument constructor uses the window's decor view as that root. Each
 * of the four clickable views gets a DebouncingOnClickListener that forwards to target.onClick,
 * and each is also kept in a field of this class. That lets unbind detach the listeners even after
 * the activity's own fields have been nulled. unbind nulls every bound field, detaches the four
 * listeners and then lets the parent binding clear its part.
 */
public class ChapterListActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * A null target marks the bindings as already cleared.
   */
  private ChapterListActivity target;

  private View viewOrderClickView;
  private View imgCurClickView;
  private View imgTopOrbtmClickView;
  private View viewClickView;

  @UiThread
  public ChapterListActivity_ViewBinding(ChapterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ChapterListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayoutView = null;
    target.tvTitle = null;
    target.textComicState = null;
    target.textChapterNum = null;
    target.viewOrder = null;
    target.imgCur = null;
    target.imgTopOrbtm = null;
    target.view = null;

    viewOrderClickView.setOnClickListener(null);
    viewOrderClickView = null;
    imgCurClickView.setOnClickListener(null);
    imgCurClickView = null;
    imgTopOrbtmClickView.setOnClickListener(null);
    imgTopOrbtmClickView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;

    super.unbind();
  }

  @UiThread
  public ChapterListActivity_ViewBinding(final ChapterListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayoutView = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayoutView'", EmptyLayoutView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.textComicState = Utils.findRequiredViewAsType(source, R.id.textComicState, "field 'textComicState'", TextView.class);
    target.textChapterNum = Utils.findRequiredViewAsType(source, R.id.textChapterNum, "field 'textChapterNum'", TextView.class);
    View view;
    // These views serve both as a field and as a click source, so they are looked up once and then
    // cast; the message names both uses.
    view = Utils.findRequiredView(source, R.id.viewOrder, "field 'viewOrder' and method 'onClick'");
    target.viewOrder = Utils.castView(view, R.id.viewOrder, "field 'viewOrder'", ImageView.class);
    viewOrderClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCur, "field 'imgCur' and method 'onClick'");
    target.imgCur = Utils.castView(view, R.id.imgCur, "field 'imgCur'", ImageView.class);
    imgCurClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTopOrbtm, "field 'imgTopOrbtm' and method 'onClick'");
    target.imgTopOrbtm = Utils.castView(view, R.id.imgTopOrbtm, "field 'imgTopOrbtm'", ImageView.class);
    imgTopOrbtmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    // The field is a plain View, so no cast is needed.
    target.view = view;
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
