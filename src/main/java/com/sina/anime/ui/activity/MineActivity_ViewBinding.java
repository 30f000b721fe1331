/*
 * Binds MineActivity's layout views into its fields and routes clicks on seven views to the
 * activity's single onViewClicked(View) handler, which has to tell them apart by the view it
 * receives. The two-argument constructor does every lookup against one root view and keeps the
 * clickable views in private fields. unbind later clears the activity's fields, detaches those
 * listeners and then lets the base binding clean up its own part. Construction needs the layout
 * already set, and unbind may run only once.
 */
package com.sina.anime.ui.activity;

import android.view.View;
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
import com.sina.anime.view.TiLiMarkView;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.view.InkImageView;

public class MineActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MineActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners, including two views that
   * have no field in the activity.
   */
  private View imgAvatarView;
  private View textNameView;
  private View imgAvatarLogoutView;
  private View toolbarMenuQuanView;
  private View infoContainerView;
  private View toolbarMenuCloseView;
  private View toolbarMenuImgView;

  /**
   * Uses the window's decor view as the lookup root, so every id below must already be in the
   * activity's content when this runs.
   */
  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    // The base binding binds its own fields first, using the same root.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws with a message naming the field and method if the id is missing
    // from the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'mImgAvatar' and method 'onViewClicked'");
    target.mImgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    imgAvatarView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // rapid taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textName, "field 'mTextName' and method 'onViewClicked'");
    target.mTextName = Utils.castView(view, R.id.textName, "field 'mTextName'", TextView.class);
    textNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are bound by id and type only; a view of a different class than declared
    // makes the cast fail during binding.
    target.mGuestId = Utils.findRequiredViewAsType(source, R.id.guestId, "field 'mGuestId'", TextView.class);
    target.mTextVipInfo = Utils.findRequiredViewAsType(source, R.id.textVipInfo, "field 'mTextVipInfo'", TextView.class);
    target.mTiLiImgContainer = Utils.findRequiredViewAsType(source, R.id.tiLiImgContainer, "field 'mTiLiImgContainer'", LinearLayout.class);
    target.mTextTiLiNum = Utils.findRequiredViewAsType(source, R.id.textTiLiNum, "field 'mTextTiLiNum'", TextView.class);
    target.mTextTiLiTimer = Utils.findRequiredViewAsType(source, R.id.textTiLiTimer, "field 'mTextTiLiTimer'", TextView.class);
    target.mTiLiContainer = Utils.findRequiredViewAsType(source, R.id.tiLiContainer, "field 'mTiLiContainer'", ConstraintLayout.class);
    target.mMineHeader = Utils.findRequiredViewAsType(source, R.id.mineHeader, "field 'mMineHeader'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The ad ids are offset from the field names: mAdComic uses ad1, field ad1 uses ad2 and field
    // ad2 uses ad3, so renaming either side has to keep this pairing.
    target.mAdComic = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'mAdComic'", InkImageView.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad1'", AdFeedView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad3, "field 'ad2'", AdFeedView.class);
    target.mModeDaySky = Utils.findRequiredViewAsType(source, R.id.modeDaySky, "field 'mModeDaySky'", ImageView.class);
    target.mModeDaySun = Utils.findRequiredViewAsType(source, R.id.modeDaySun, "field 'mModeDaySun'", ImageView.class);
    target.mModeNightSky = Utils.findRequiredViewAsType(source, R.id.modeNightSky, "field 'mModeNightSky'", ImageView.class);
    target.mModeNightMoon = Utils.findRequiredViewAsType(source, R.id.modeNightMoon, "field 'mModeNightMoon'", ImageView.class);
    target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.loginContainer, "field 'mLoginContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.imgAvatarLogout, "field 'mImgAvatarLogout' and method 'onViewClicked'");
    target.mImgAvatarLogout = Utils.castView(view, R.id.imgAvatarLogout, "field 'mImgAvatarLogout'", ImageView.class);
    imgAvatarLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextUnLoginDes = Utils.findRequiredViewAsType(source, R.id.textUnLoginDes, "field 'mTextUnLoginDes'", TextView.class);
    target.mLogOutContainer = Utils.findRequiredViewAsType(source, R.id.logOutContainer, "field 'mLogOutContainer'", ConstraintLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted here.
    target.mViewSettingPoint = Utils.findRequiredView(source, R.id.viewSettingPoint, "field 'mViewSettingPoint'");
    view = Utils.findRequiredView(source, R.id.toolbarMenuQuan, "field 'mToolbarMenuQuan' and method 'onViewClicked'");
    target.mToolbarMenuQuan = Utils.castView(view, R.id.toolbarMenuQuan, "field 'mToolbarMenuQuan'", ImageView.class);
    toolbarMenuQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewQuanPoint = Utils.findRequiredView(source, R.id.viewQuanPoint, "field 'mViewQuanPoint'");
    view = Utils.findRequiredView(source, R.id.infoContainer, "field 'mInfoContainer' and method 'onViewClicked'");
    target.mInfoContainer = Utils.castView(view, R.id.infoContainer, "field 'mInfoContainer'", LinearLayout.class);
    infoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTiLiLooper = Utils.findRequiredViewAsType(source, R.id.tiLiLooper, "field 'mTiLiLooper'", TiLiMarkView.class);
    target.tvwabao = Utils.findRequiredViewAsType(source, R.id.tvwabao, "field 'tvwabao'", TextView.class);
    target.imgWaBao = Utils.findRequiredViewAsType(source, R.id.imgWaBao, "field 'imgWaBao'", ImageView.class);
    // These two views are bound only for their click handler; the activity has no field for them,
    // so this binding holds the only reference.
    view = Utils.findRequiredView(source, R.id.toolbarMenuClose, "method 'onViewClicked'");
    toolbarMenuCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbarMenuImg, "method 'onViewClicked'");
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views; any code touching
    // them after unbind sees null.
    target.mImgAvatar = null;
    target.mTextName = null;
    target.mGuestId = null;
    target.mTextVipInfo = null;
    target.mTiLiImgContainer = null;
    target.mTextTiLiNum = null;
    target.mTextTiLiTimer = null;
    target.mTiLiContainer = null;
    target.mMineHeader = null;
    target.mRecyclerView = null;
    target.mAdComic = null;
    target.ad1 = null;
    target.ad2 = null;
    target.mModeDaySky = null;
    target.mModeDaySun = null;
    target.mModeNightSky = null;
    target.mModeNightMoon = null;
    target.mLoginContainer = null;
    target.mImgAvatarLogout = null;
    target.mTextUnLoginDes = null;
    target.mLogOutContainer = null;
    target.mViewSettingPoint = null;
    target.mToolbarMenuQuan = null;
    target.mViewQuanPoint = null;
    target.mInfoContainer = null;
    target.mTiLiLooper = null;
    target.tvwabao = null;
    target.imgWaBao = null;

    // Clearing the listeners releases the anonymous listeners, each of which captures the activity
    // as target.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    textNameView.setOnClickListener(null);
    textNameView = null;
    imgAvatarLogoutView.setOnClickListener(null);
    imgAvatarLogoutView = null;
    toolbarMenuQuanView.setOnClickListener(null);
    toolbarMenuQuanView = null;
    infoContainerView.setOnClickListener(null);
    infoContainerView = null;
    toolbarMenuCloseView.setOnClickListener(null);
    toolbarMenuCloseView = null;
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;

    // The base class clears its own bindings last, after this class is done with its fields.
    super.unbind();
  }
}
