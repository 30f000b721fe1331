/*
 * Wires FirstPrivacyConfirmDialog to its layout. It fills the two group fields and the four button
 * fields, and it attaches a debounced click listener to the four buttons and the two content
 * views. All six listeners call the dialog's onViewClicked, which branches on view id. The six
 * clicked views are kept here so unbind can detach their listeners; unbind also nulls the six
 * dialog fields and throws if called a second time.
 */
package com.sina.anime.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class FirstPrivacyConfirmDialog_ViewBinding implements Unbinder {
    private FirstPrivacyConfirmDialog target;

    /**
     * The six clickable views, kept only for unbind; content1 and content2 have no field on the
     * dialog, so these are the only references to them in this object.
     */
    private View btn1View;
    private View btn2View;
    private View btn3View;
    private View btn4View;
    private View content1View;
    private View content2View;

    @UiThread
    public FirstPrivacyConfirmDialog_ViewBinding(FirstPrivacyConfirmDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing group1 or group2 id throws at bind time, with the quoted
        // field name in the message.
        target.mGroup1 = Utils.findRequiredView(source, R.id.group1, "field 'mGroup1'");
        target.mGroup2 = Utils.findRequiredView(source, R.id.group2, "field 'mGroup2'");
        view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onViewClicked'");
        target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", StateButton.class);
        btn1View = view;
        // Debouncing drops taps that come in quick succession, so, for example, a double tap on
        // btn3 does not run dismiss and appExit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onViewClicked'");
        target.mBtn2 = Utils.castView(view, R.id.btn2, "field 'mBtn2'", StateButton.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn3, "field 'mBtn3' and method 'onViewClicked'");
        target.mBtn3 = Utils.castView(view, R.id.btn3, "field 'mBtn3'", StateButton.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4, "field 'mBtn4' and method 'onViewClicked'");
        target.mBtn4 = Utils.castView(view, R.id.btn4, "field 'mBtn4'", StateButton.class);
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // content1 and content2 are bound for clicks only, so the lookup still throws if the id is
        // missing, but nothing is cast or stored on the dialog.
        view = Utils.findRequiredView(source, R.id.content1, "method 'onViewClicked'");
        content1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content2, "method 'onViewClicked'");
        content2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared first, so any later unbind call hits the null
        // check and throws.
        FirstPrivacyConfirmDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGroup1 = null;
        target.mGroup2 = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mBtn3 = null;
        target.mBtn4 = null;

        // Listeners are removed from all six views, including the two content views that have no
        // dialog field, so none of them keeps a reference to the dialog.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        content1View.setOnClickListener(null);
        content1View = null;
        content2View.setOnClickListener(null);
        content2View = null;
    }
}
