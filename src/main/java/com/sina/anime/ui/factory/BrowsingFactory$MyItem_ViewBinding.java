/*
 * Attaches the thirteen views of a browsing history row to the matching fields of
 * BrowsingFactory.MyItem, and detaches them again. The constructor resolves each id in the row
 * view with a type check and writes the result straight into the item's fields, so the item can
 * use them as soon as binding returns. unbind clears the binding's own target reference before
 * nulling each field, so the views are no longer held through the item, and a repeated call is
 * rejected.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.InkImageView;

public class BrowsingFactory$MyItem_ViewBinding implements Unbinder {
  private BrowsingFactory.MyItem target;

  @UiThread
  public BrowsingFactory$MyItem_ViewBinding(BrowsingFactory.MyItem target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a layout that lacks an id, or holds a
    // view of another type there, fails at construction rather than leaving a null field.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", InkImageView.class);
    target.readComic = Utils.findRequiredViewAsType(source, R.id.readComic, "field 'readComic'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
    target.textUpdateProgress = Utils.findRequiredViewAsType(source, R.id.update_text_progress, "field 'textUpdateProgress'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.tvCate1 = Utils.findRequiredViewAsType(source, R.id.tvCate1, "field 'tvCate1'", TextView.class);
    target.tvCate2 = Utils.findRequiredViewAsType(source, R.id.tvCate2, "field 'tvCate2'", TextView.class);
    target.tvCate3 = Utils.findRequiredViewAsType(source, R.id.tvCate3, "field 'tvCate3'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.llReadComic = Utils.findRequiredViewAsType(source, R.id.llReadComic, "field 'llReadComic'", LinearLayout.class);
    target.clFilter = Utils.findRequiredViewAsType(source, R.id.clFilter, "field 'clFilter'", ConstraintLayout.class);
    target.filterCheckbox = Utils.findRequiredViewAsType(source, R.id.filterCheckbox, "field 'filterCheckbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingFactory.MyItem target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.readComic = null;
    target.textTitle = null;
    target.textProgress = null;
    target.textUpdateProgress = null;
    target.tvData = null;
    target.tvCate1 = null;
    target.tvCate2 = null;
    target.tvCate3 = null;
    target.checkbox = null;
    target.llReadComic = null;
    target.clFilter = null;
    target.filterCheckbox = null;
  }
}
