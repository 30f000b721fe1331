/*
 * Binds the low-balance dialog's three views to its fields and sends clicks on both the close
 * image and the recharge text to the same onViewClicked, which tells them apart by id. unbind may
 * run only once: it nulls the fields and removes the listeners.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class WalnutNoEnouthDialog_ViewBinding implements Unbinder {
    private WalnutNoEnouthDialog target;

    private View viewImgClose;
    private View viewTvRecharge;

    @UiThread
    public WalnutNoEnouthDialog_ViewBinding(WalnutNoEnouthDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView checks that
        // the view has the expected type; the message strings name the field and method for that
        // error.
        view = Utils.findRequiredView(source, R.id.imgClose, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.imgClose, "field 'mImgClose'", ImageView.class);
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'mTvRecharge' and method 'onViewClicked'");
        target.mTvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'mTvRecharge'", TextView.class);
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The balance text has no click handler, so no view needs to be kept for it.
        target.mTvWalnutNum = Utils.findRequiredViewAsType(source, R.id.tvWalnutNum, "field 'mTvWalnutNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalnutNoEnouthDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgClose = null;
        target.mTvRecharge = null;
        target.mTvWalnutNum = null;

        // Listeners are removed from the kept views so they no longer reference the dialog after
        // unbinding.
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
    }
}
