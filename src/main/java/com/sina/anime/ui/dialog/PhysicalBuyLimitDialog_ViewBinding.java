/*
 * Wires PhysicalBuyLimitDialog's four view fields and its click handling to the inflated layout,
 * and undoes that wiring on unbind. Both buttons get a debouncing listener that forwards the
 * clicked view to the target's onViewClicked, where the view id picks the action.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class PhysicalBuyLimitDialog_ViewBinding implements Unbinder {
    private PhysicalBuyLimitDialog target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View btnOpenView;
    private View btncancleView;

    @UiThread
    public PhysicalBuyLimitDialog_ViewBinding(final PhysicalBuyLimitDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnOpen, "field 'mBtnOpen' and method 'onViewClicked'");
        target.mBtnOpen = Utils.castView(view, R.id.btnOpen, "field 'mBtnOpen'", StateButton.class);
        btnOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btncancle, "field 'mBtncancle' and method 'onViewClicked'");
        target.mBtncancle = Utils.castView(view, R.id.btncancle, "field 'mBtncancle'", StateButton.class);
        btncancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhysicalBuyLimitDialog target = this.target;
        // A second unbind finds target already null and fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDes = null;
        target.mBtnOpen = null;
        target.mBtncancle = null;

        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        btncancleView.setOnClickListener(null);
        btncancleView = null;
    }
}
