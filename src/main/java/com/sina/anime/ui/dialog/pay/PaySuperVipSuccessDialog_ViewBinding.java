/*
 * Assigns the dialog's required content text view and connects the OK view to close, then undoes
 * both in unbind. Missing ids throw at bind time.
 */
package com.sina.anime.ui.dialog.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class PaySuperVipSuccessDialog_ViewBinding implements Unbinder {
    private PaySuperVipSuccessDialog target;

    private View textOkView;

    @UiThread
    public PaySuperVipSuccessDialog_ViewBinding(PaySuperVipSuccessDialog target, View source) {
        this.target = target;

        target.textContentOne = Utils.findRequiredViewAsType(source, R.id.textContentOne, "field 'textContentOne'", TextView.class);

        View view;
        // Only a listener is kept for OK, since the dialog has no field for it. Clicks are
        // debounced before they reach close.
        view = Utils.findRequiredView(source, R.id.textOk, "method 'close'");
        textOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PaySuperVipSuccessDialog temp = this.target;
        // A second unbind throws here because target has already been cleared.
        if (temp == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        temp.textContentOne = null;

        // textOk was required in the constructor, so it is never null here.
        textOkView.setOnClickListener(null);
        textOkView = null;
    }
}
