/*
 * Fills NormalPayDialog's eight view fields, connects its five clickable views to onViewClicked,
 * and releases all of them in unbind. Every lookup goes through Utils.findRequiredView, so a
 * layout missing any of these ids fails at bind time with an exception that names the field or
 * method in the description string. The three pay rows and the confirm button get both a field and
 * a listener, the close button gets only a listener, and the four text views get only fields.
 */
package com.sina.anime.ui.dialog.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.statebutton.StateButton;

public class NormalPayDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it first and uses it as the guard against releasing
     * twice.
     */
    private NormalPayDialog target;

    private View rlWxView;
    private View rlAliView;
    private View rlQqView;
    private View buttonView;
    private View closeView;

    @UiThread
    public NormalPayDialog_ViewBinding(NormalPayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and castView then throws if the view
        // found is not a LinearLayout. Both the id and the type are therefore checked.
        view = Utils.findRequiredView(source, R.id.rlWX, "field 'mRlWX' and method 'onViewClicked'");
        target.mRlWX = Utils.castView(view, R.id.rlWX, "field 'mRlWX'", LinearLayout.class);
        rlWxView = view;
        // Every click handler leads into the single onViewClicked, which switches on the view id.
        // The debouncing wrapper drops repeat clicks until its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlAli, "field 'mRlAli' and method 'onViewClicked'");
        target.mRlAli = Utils.castView(view, R.id.rlAli, "field 'mRlAli'", LinearLayout.class);
        rlAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlQQ, "field 'mRlQQ' and method 'onViewClicked'");
        target.mRlQQ = Utils.castView(view, R.id.rlQQ, "field 'mRlQQ'", LinearLayout.class);
        rlQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.productTitle, "field 'mProductTitle'", TextView.class);
        target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'mDialogTitle'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mPriceOriginal = Utils.findRequiredViewAsType(source, R.id.priceOriginal, "field 'mPriceOriginal'", TextView.class);

        view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
        target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", StateButton.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The close button has no field, so its description mentions only the method.
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads target into temp and then clears the field, so a second call fails the null check.
        NormalPayDialog temp = this.target;
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        temp.mRlWX = null;
        temp.mRlAli = null;
        temp.mRlQQ = null;
        temp.mProductTitle = null;
        temp.mDialogTitle = null;
        temp.mPrice = null;
        temp.mPriceOriginal = null;
        temp.mButton = null;

        // No null checks are needed here, because the constructor either stored all five views or
        // threw.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlAliView.setOnClickListener(null);
        rlAliView = null;
        rlQqView.setOnClickListener(null);
        rlQqView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
