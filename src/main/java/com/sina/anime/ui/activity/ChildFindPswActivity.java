/*
 * Shows the password-recovery help text taken from ModeLockManager.retrievePwdIntro under the
 * teen-mode toolbar; newInstance is its only entry point.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.tortetor.common.lock.ModeLockManager;

public class ChildFindPswActivity extends BaseAndroidActivity {
  @BindView(R.id.tvdes)
  TextView mTvdes;

  public static void newInstance(Context context) {
    Intent intent = new Intent(context, ChildFindPswActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_child_find_psw;
  }

  @Override
  protected void configViews() {
    setBaseToolBar("青少年模式");
    mTvdes.setText(ModeLockManager.getInstance().retrievePwdIntro);
  }
}
