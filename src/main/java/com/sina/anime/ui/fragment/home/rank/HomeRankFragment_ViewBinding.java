/*
 * Binds the fragment's required rank list view when constructed and clears it on unbind;
 * findRequiredViewAsType fails if the layout lacks that id or the view has another type.
 */
package com.sina.anime.ui.fragment.home.rank;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class HomeRankFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private HomeRankFragment target;

  @UiThread
  public HomeRankFragment_ViewBinding(HomeRankFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRankList = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'mRankList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeRankFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankList = null;

    super.unbind();
  }
}
