/*
 * Fills and clears the view fields of a ChapterHeaderItem. The constructor looks up each of the
 * ten views by id under the source view and assigns it to the item. unbind later sets the same
 * fields back to null. Binding happens once in the constructor, and unbind can succeed only once
 * per instance.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ComicChapterHeaderFactory$ChapterHeaderItem_ViewBinding implements Unbinder {
  /**
   * Item whose fields are written. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ComicChapterHeaderFactory.ChapterHeaderItem target;

  @UiThread
  public ComicChapterHeaderFactory$ChapterHeaderItem_ViewBinding(
      ComicChapterHeaderFactory.ChapterHeaderItem target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from the inflated layout and puts the quoted
    // field name in the message. Both header layouts must therefore contain every id bound here.
    // The AsType variants also cast the found view to the given class.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mTextComicState = Utils.findRequiredViewAsType(source, R.id.textComicState, "field 'mTextComicState'", TextView.class);
    target.mTextChapterNum = Utils.findRequiredViewAsType(source, R.id.textChapterNum, "field 'mTextChapterNum'", TextView.class);
    target.mViewOrder = Utils.findRequiredViewAsType(source, R.id.viewOrder, "field 'mViewOrder'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ConstraintLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.tvOrger = Utils.findRequiredViewAsType(source, R.id.tvOrger, "field 'tvOrger'", TextView.class);
    target.imgWhat = Utils.findRequiredViewAsType(source, R.id.imgWhat, "field 'imgWhat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicChapterHeaderFactory.ChapterHeaderItem target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the item's views be collected once the item itself is no
    // longer used.
    target.root = null;
    target.mTextComicState = null;
    target.mTextChapterNum = null;
    target.mViewOrder = null;
    target.top = null;
    target.bottom = null;
    target.tvLeft = null;
    target.right = null;
    target.tvOrger = null;
    target.imgWhat = null;
  }
}
