/*
 * Binds the browsing page's views and clicks onto BrowsingActivity with ButterKnife helpers, so
 * the activity can use its view fields without looking them up itself. The constructor fills eight
 * view fields on the activity and attaches listeners to five views. All five listeners call the
 * one onClick method. unbind reverses this once: it nulls the activity fields, detaches the
 * listeners, then defers to the base binding.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class BrowsingActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected and rejected.
   */
  private BrowsingActivity target;

  /**
   * Views that carry a click listener are kept here so unbind can detach the listeners later. The
   * two toolbar views have no matching field on the activity, so these references are the only
   * handle on them.
   */
  private View tvSelectAllView;
  private View tvDelView;
  private View checkboxView;
  private View toolbarMenuImgView;
  private View toolbarMenuTxtView;

  @UiThread
  public BrowsingActivity_ViewBinding(BrowsingActivity target) {
    // Uses the window's decor view as the search root, so each id below is looked up across the
    // whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowsingActivity_ViewBinding(final BrowsingActivity target, View source) {
    // The base binding runs first, so its views are bound before this page's views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent from the layout or the view is not of the requested class.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rlFilter, "field 'rlFilter'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvdata = Utils.findRequiredViewAsType(source, R.id.tvdata, "field 'tvdata'", TextView.class);
    View view;
    // The lookup and the cast are separate steps because this one view needs both a field on the
    // activity and a click listener.
    view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    // All five click views send the activity's single onClick the clicked view, so onClick must
    // tell them apart, for example by id. The debouncing listener drops a repeat click that
    // arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tvDel, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFilterHint = Utils.findRequiredViewAsType(source, R.id.tvFilterHint, "field 'tvFilterHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, with no activity field, so this binding's own reference is
    // the only one to it.
    view = Utils.findRequiredView(source, R.id.toolbarMenuImg, "method 'onClick'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarMenuTxt, "method 'onClick'");
    toolbarMenuTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrowsingActivity target = this.target;
    // A second unbind fails fast instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.rlFilter = null;
    target.llBottom = null;
    target.tvdata = null;
    target.tvSelectAll = null;
    target.tvDel = null;
    target.tvFilterHint = null;
    target.checkbox = null;

    // Each anonymous listener captures the activity, so a listener left on a view would keep the
    // activity reachable through that view.
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
    toolbarMenuTxtView.setOnClickListener(null);
    toolbarMenuTxtView = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
