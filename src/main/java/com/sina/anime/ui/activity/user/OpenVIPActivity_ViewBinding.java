/*
 * Binds the VIP purchase page's views and click handlers onto OpenVIPActivity through ButterKnife
 * helpers. The constructor fills sixteen view fields and attaches debounced listeners to nine
 * views. The three payment-group rows and the three payment checkboxes call selectedPayGroupClick.
 * The buy button, the top user area and the toolbar text call onClick. unbind clears the fields,
 * detaches every listener and then defers to the base binding. A second unbind call throws.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.common.view.InkImageView;

public class OpenVIPActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * The activity being filled in. unbind nulls it, which is how a repeated unbind is detected.
   */
  private OpenVIPActivity target;

  /**
   * References to the nine clickable views, kept only so unbind can detach their listeners. The
   * top user area and the toolbar text have no field on the activity, so these references are the
   * only way to reach them.
   */
  private View buyButtonView;
  private View qqGroupView;
  private View wxGroupView;
  private View aliGroupView;
  private View wxCheckView;
  private View aliCheckView;
  private View qqCheckView;
  private View groupTopUserView;
  private View toolbarMenuTxtView;

  @UiThread
  public OpenVIPActivity_ViewBinding(OpenVIPActivity target) {
    // Searches the window's decor view, so the toolbar's menu text can be found along with the
    // page content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVIPActivity_ViewBinding(final OpenVIPActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, quoting its description, when the id is
    // missing or the view is of another class.
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
    target.product_desc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'product_desc'", TextView.class);
    target.qa_list = Utils.findRequiredViewAsType(source, R.id.qa_list, "field 'qa_list'", LinearLayout.class);
    View view;
    // The buy button is looked up once and then used twice: cast into the activity field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onClick'");
    target.buy_btn = Utils.castView(view, R.id.buy_btn, "field 'buy_btn'", TextView.class);
    buyButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending.
    // That damps double taps on the purchase action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserVipInfo = Utils.findRequiredViewAsType(source, R.id.vip_info, "field 'mUserVipInfo'", TextView.class);
    target.mUserVipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'mUserVipTime'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", InkImageView.class);
    target.bottomRecommendGroup = Utils.findRequiredViewAsType(source, R.id.bottomRecommendGroup, "field 'bottomRecommendGroup'", RecyclerView.class);
    // Each payment row and each payment checkbox calls the same selectedPayGroupClick. The
    // activity must tell them apart by the view it receives, for example its id.
    view = Utils.findRequiredView(source, R.id.selected_qq_group, "field 'selectedQQGroup' and method 'selectedPayGroupClick'");
    target.selectedQQGroup = Utils.castView(view, R.id.selected_qq_group, "field 'selectedQQGroup'", ConstraintLayout.class);
    qqGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_wx_group, "field 'selectedWXGroup' and method 'selectedPayGroupClick'");
    target.selectedWXGroup = Utils.castView(view, R.id.selected_wx_group, "field 'selectedWXGroup'", ConstraintLayout.class);
    wxGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_ali_group, "field 'selectedAliGroup' and method 'selectedPayGroupClick'");
    target.selectedAliGroup = Utils.castView(view, R.id.selected_ali_group, "field 'selectedAliGroup'", ConstraintLayout.class);
    aliGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    // The checkboxes get the same handler as the rows, so tapping the box or the row around it
    // leads to the same selection code.
    view = Utils.findRequiredView(source, R.id.checkWX, "field 'checkWx' and method 'selectedPayGroupClick'");
    target.checkWx = Utils.castView(view, R.id.checkWX, "field 'checkWx'", CheckBox.class);
    wxCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkAli, "field 'checkAli' and method 'selectedPayGroupClick'");
    target.checkAli = Utils.castView(view, R.id.checkAli, "field 'checkAli'", CheckBox.class);
    aliCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkQQ, "field 'checkQQ' and method 'selectedPayGroupClick'");
    target.checkQQ = Utils.castView(view, R.id.checkQQ, "field 'checkQQ'", CheckBox.class);
    qqCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPayGroupClick(p0);
      }
    });
    // Listener only, with no activity field. This view, like the toolbar text below, goes to the
    // general onClick, which must distinguish it from the buy button.
    view = Utils.findRequiredView(source, R.id.group_top_user, "method 'onClick'");
    groupTopUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the shared toolbar, not from the page content.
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
    OpenVIPActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field order here follows the order the constructor bound them in.
    target.rvProductList = null;
    target.product_desc = null;
    target.qa_list = null;
    target.buy_btn = null;
    target.mUserNickname = null;
    target.mUserAvatar = null;
    target.mUserVipInfo = null;
    target.mUserVipTime = null;
    target.adView = null;
    target.bottomRecommendGroup = null;
    target.selectedQQGroup = null;
    target.selectedWXGroup = null;
    target.selectedAliGroup = null;
    target.checkWx = null;
    target.checkAli = null;
    target.checkQQ = null;

    // Each anonymous listener captures the activity. Detaching them stops the views from keeping
    // the activity reachable after unbind.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    qqGroupView.setOnClickListener(null);
    qqGroupView = null;
    wxGroupView.setOnClickListener(null);
    wxGroupView = null;
    aliGroupView.setOnClickListener(null);
    aliGroupView = null;
    wxCheckView.setOnClickListener(null);
    wxCheckView = null;
    aliCheckView.setOnClickListener(null);
    aliCheckView = null;
    qqCheckView.setOnClickListener(null);
    qqCheckView = null;
    groupTopUserView.setOnClickListener(null);
    groupTopUserView = null;
    toolbarMenuTxtView.setOnClickListener(null);
    toolbarMenuTxtView = null;

    // The base binding is released after this class's own views are cleared.
    super.unbind();
  }
}
