/*
 * Binds WalnutDealLogActivity's pager and tab strip by id and releases them on unbind; a missing
 * view or a view of the wrong type fails during binding.
 */
package com.sina.anime.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class WalnutDealLogActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
    private WalnutDealLogActivity target;

    @UiThread
    public WalnutDealLogActivity_ViewBinding(WalnutDealLogActivity target) {
        // The single-argument form looks up views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalnutDealLogActivity_ViewBinding(WalnutDealLogActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SmartTabLayout.class);
    }

    @Override
    public void unbind() {
        WalnutDealLogActivity target = this.target;
        // Unbinding twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared before the base binding unbinds its own.
        target.viewPager = null;
        target.tabLayout = null;

        super.unbind();
    }
}
