/*
 * Fills the three view fields of DayOrNightLoadingDialog from its layout and clears them again in
 * unbind. Each lookup throws if its id is missing or if the view has the wrong type. No click
 * listeners are attached, so unbind has only fields to null.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;

public class DayOrNightLoadingDialog_ViewBinding implements Unbinder {
    private DayOrNightLoadingDialog target;

    @UiThread
    public DayOrNightLoadingDialog_ViewBinding(DayOrNightLoadingDialog target, View source) {
        this.target = target;

        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", RelativeLayout.class);
        target.animBg = Utils.findRequiredViewAsType(source, R.id.animBg, "field 'animBg'", LottieAnimationView.class);
        target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // After the first unbind the target is null, so a second call throws.
        DayOrNightLoadingDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewRoot = null;
        target.animBg = null;
        target.bgView = null;
    }
}
