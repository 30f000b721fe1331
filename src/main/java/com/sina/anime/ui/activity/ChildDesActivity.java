/*
 * Shows the teen-mode description screen and whether the mode lock is active, and sends both
 * buttons to ChildPswActivity with a mode number. The lock state is first read from
 * ModeLockManager in configViews. After that it is kept current by ModeLockEvent messages from
 * RxBus, and each change redraws every control through setMode.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.tortetor.common.rxbus.ModeLockEvent;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.statebutton.StateButton;

public class ChildDesActivity extends BaseAndroidActivity {
  @BindView(R.id.tvdes)
  TextView mTvdes;
  @BindView(R.id.btnOpenOrClose)
  StateButton btnOpenOrClose;
  @BindView(R.id.btnPsw)
  StateButton btnPsw;
  @BindView(R.id.tvState)
  TextView tvState;

  /**
   * The current lock state; every control drawn in setMode follows it.
   */
  private boolean isOPened;

  /**
   * Events other than ModeLockEvent are ignored.
   */
  private void onRxEvent(Object object) throws Exception {
    if (object instanceof ModeLockEvent) {
      isOPened = ((ModeLockEvent) object).isOpened();
      setMode();
    }
  }

  private void initRxBus() {
    // The subscription is handed to addDisposable instead of being dropped.
    addDisposable(RxBus.getInstance().subscribe(t -> onRxEvent(t)));
  }

  public static void newInstance(Context context) {
    Intent intent = new Intent(context, ChildDesActivity.class);
    context.startActivity(intent);
  }

  /**
   * When the lock is on, the status label is enabled and the password button is shown. The intro
   * text is reread from ModeLockManager on each redraw.
   */
  private void setMode() {
    btnOpenOrClose.setText(getString(isOPened ? R.string.child_close : R.string.child_open));
    tvState.setText(isOPened ? "已开启" : "未开启");
    tvState.setEnabled(isOPened);
    btnPsw.setVisibility(isOPened ? View.VISIBLE : View.GONE);
    mTvdes.setText(ModeLockManager.getInstance().modeIntro);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_child_des;
  }

  @Override
  protected void configViews() {
    // The state is read before the first setMode so the initial draw matches the lock, and the
    // subscription is made only after that.
    isOPened = ModeLockManager.getInstance().isModeLockActive();
    setBaseToolBar("青少年模式");
    setMode();
    initRxBus();
  }


  @OnClick({R.id.btnOpenOrClose, R.id.btnPsw})
  public void onViewClicked(View view) {
    if (ClickUtil.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.btnOpenOrClose:
        // The number passed to ChildPswActivity depends on whether the lock is currently on.
        if (isOPened) {
          ChildPswActivity.newInstance(this, 5);
        } else {
          ChildPswActivity.newInstance(this, 0);
        }
        break;
      case R.id.btnPsw:
        ChildPswActivity.newInstance(this, 2);
        break;
    }
  }
}
