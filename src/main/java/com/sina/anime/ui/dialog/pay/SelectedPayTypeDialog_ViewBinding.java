/*
 * Wires a SelectedPayTypeDialog to its layout: the constructor looks up each view by id in the
 * source view, stores the typed ones in the dialog's fields, and gives eight clickable views a
 * debouncing listener that forwards to the dialog's selectedPayGroupClick. The three payment
 * groups, the three checkboxes, the close button and the buy button all share that one handler, so
 * the dialog must tell them apart by the clicked view. The binding keeps its own references to the
 * clicked views so that unbind can detach their listeners. unbind may run only once after
 * construction.
 */
package com.sina.anime.ui.dialog.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SelectedPayTypeDialog_ViewBinding implements Unbinder {
    /**
     * Dialog that receives the views. unbind sets it to null, and that null is how a second unbind
     * call is detected.
     */
    private SelectedPayTypeDialog target;

    /**
     * References to every view given a listener, kept only so unbind can clear those listeners.
     * The two text views get no listener and are not held here.
     */
    private View qqGroupView;
    private View wxGroupView;
    private View aliGroupView;
    private View checkWxView;
    private View checkAliView;
    private View checkQQView;
    private View closeButtonView;
    private View buyButtonView;

    @UiThread
    public SelectedPayTypeDialog_ViewBinding(SelectedPayTypeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the description string when the id is absent
        // from the layout. A renamed id therefore breaks binding when the dialog is created rather
        // than later.
        view = Utils.findRequiredView(source, R.id.selected_qq_group, "field 'selectedQQGroup' and method 'selectedPayGroupClick'");
        target.selectedQQGroup = Utils.castView(view, R.id.selected_qq_group, "field 'selectedQQGroup'", ConstraintLayout.class);
        qqGroupView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // debounced, so a fast double tap reaches selectedPayGroupClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.selected_wx_group, "field 'selectedWXGroup' and method 'selectedPayGroupClick'");
        target.selectedWXGroup = Utils.castView(view, R.id.selected_wx_group, "field 'selectedWXGroup'", ConstraintLayout.class);
        wxGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.selected_ali_group, "field 'selectedAliGroup' and method 'selectedPayGroupClick'");
        target.selectedAliGroup = Utils.castView(view, R.id.selected_ali_group, "field 'selectedAliGroup'", ConstraintLayout.class);
        aliGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.checkWX, "field 'checkWx' and method 'selectedPayGroupClick'");
        target.checkWx = Utils.castView(view, R.id.checkWX, "field 'checkWx'", CheckBox.class);
        checkWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.checkAli, "field 'checkAli' and method 'selectedPayGroupClick'");
        target.checkAli = Utils.castView(view, R.id.checkAli, "field 'checkAli'", CheckBox.class);
        checkAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.checkQQ, "field 'checkQQ' and method 'selectedPayGroupClick'");
        target.checkQQ = Utils.castView(view, R.id.checkQQ, "field 'checkQQ'", CheckBox.class);
        checkQQView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        // Display-only views: they are bound by id and type and get no click handler.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'textTitle'", TextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);

        // The close and buy buttons are not stored on the dialog. Only their click routing is set
        // up, and it goes to the same handler as the payment options.
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'selectedPayGroupClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.buy_btn, "method 'selectedPayGroupClick'");
        buyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectedPayGroupClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field before any other work, so a repeated call
        // throws IllegalStateException instead of clearing twice.
        SelectedPayTypeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectedQQGroup = null;
        target.selectedWXGroup = null;
        target.selectedAliGroup = null;

        target.checkWx = null;
        target.checkAli = null;
        target.checkQQ = null;

        target.textTitle = null;
        target.textPrice = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // listeners that call into the dialog.
        qqGroupView.setOnClickListener(null);
        qqGroupView = null;
        wxGroupView.setOnClickListener(null);
        wxGroupView = null;
        aliGroupView.setOnClickListener(null);
        aliGroupView = null;
        checkWxView.setOnClickListener(null);
        checkWxView = null;
        checkAliView.setOnClickListener(null);
        checkAliView = null;
        checkQQView.setOnClickListener(null);
        checkQQView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;

    }
}
