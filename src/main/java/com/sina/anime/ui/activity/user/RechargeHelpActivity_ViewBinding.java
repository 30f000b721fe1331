/*
 * Links RechargeHelpActivity's viewPager and tabLayout fields to the views with ids viewPager and
 * tab, and clears them again in unbind. unbind also drops the stored target, so calling it a
 * second time throws.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class RechargeHelpActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {

    private RechargeHelpActivity target;
    @UiThread
    public RechargeHelpActivity_ViewBinding(RechargeHelpActivity target) {
        // With no root view given, the window's decor view is the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public RechargeHelpActivity_ViewBinding(RechargeHelpActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the message names the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SmartTabLayout.class);
    }


    @Override
    public void unbind() {
        RechargeHelpActivity target = this.target;
        // This target check makes a repeated unbind fail at once instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.tabLayout = null;
        super.unbind();
    }
}
