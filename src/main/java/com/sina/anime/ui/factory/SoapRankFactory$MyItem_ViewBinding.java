/*
 * Binds the avatar, rank, name and ticket-count views of a rank row to the fields of a
 * SoapRankFactory.MyItem, and clears all four on unbind. The ids here must match the item's
 * @BindView annotations.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SoapRankFactory$MyItem_ViewBinding implements Unbinder {
  private SoapRankFactory.MyItem target;

  @UiThread
  public SoapRankFactory$MyItem_ViewBinding(SoapRankFactory.MyItem target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing under source or the view
    // has a different type.
    target.mUserAvaer = Utils.findRequiredViewAsType(source, R.id.useravaer, "field 'mUserAvaer'", ImageView.class);
    target.mUserRank = Utils.findRequiredViewAsType(source, R.id.userrank, "field 'mUserRank'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mUserSoapNum = Utils.findRequiredViewAsType(source, R.id.usersoapnum, "field 'mUserSoapNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoapRankFactory.MyItem target = this.target;
    // Unbind works once per binding. The second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvaer = null;
    target.mUserRank = null;
    target.mUsername = null;
    target.mUserSoapNum = null;
  }
}
