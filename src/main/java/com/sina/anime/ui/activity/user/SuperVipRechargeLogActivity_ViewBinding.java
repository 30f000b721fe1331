/*
 * Links SuperVipRechargeLogActivity's log_list field to the view with id log_list, and clears it
 * in unbind. unbind also drops the stored target, so a second unbind throws.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class SuperVipRechargeLogActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
    private SuperVipRechargeLogActivity target;

    @UiThread
    public SuperVipRechargeLogActivity_ViewBinding(SuperVipRechargeLogActivity target) {
        // With no root view given, the lookup uses the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuperVipRechargeLogActivity_ViewBinding(SuperVipRechargeLogActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws when the view with this id is missing or is not an XRecyclerView.
        target.log_list = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'log_list'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        SuperVipRechargeLogActivity target = this.target;
        // The target is cleared before the field, so any later unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.log_list = null;
        super.unbind();
    }
}
