/*
 * Connects ChangeNameNoWalnutDialog to its layout. It looks up the title, the description and both
 * buttons by id, stores them in the dialog's fields, and wires both buttons to onViewClicked,
 * which switches on the view id. unbind reverses this once, clearing fields and listeners; a
 * second call throws IllegalStateException.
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

public class ChangeNameNoWalnutDialog_ViewBinding implements Unbinder {
    private ChangeNameNoWalnutDialog target;

    /**
     * The two button views are saved here because unbind nulls the dialog's fields first, yet the
     * listeners still have to be removed afterwards.
     */
    private View view7f0900c5;
    private View view7f0900d8;

    @UiThread
    public ChangeNameNoWalnutDialog_ViewBinding(final ChangeNameNoWalnutDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or holds another view
        // type, so the layout and the fields must stay in step.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnOpen, "field 'mBtnOpen' and method 'onViewClicked'");
        target.mBtnOpen = Utils.castView(view, R.id.btnOpen, "field 'mBtnOpen'", StateButton.class);
        view7f0900c5 = view;
        // Passes the clicked view itself so the dialog can tell the buttons apart by id. The
        // debouncing drops a second tap that arrives right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btncancle, "field 'mBtncancle' and method 'onViewClicked'");
        target.mBtncancle = Utils.castView(view, R.id.btncancle, "field 'mBtncancle'", StateButton.class);
        view7f0900d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNameNoWalnutDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDes = null;
        target.mBtnOpen = null;
        target.mBtncancle = null;

        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
        view7f0900d8.setOnClickListener(null);
        view7f0900d8 = null;
    }
}
