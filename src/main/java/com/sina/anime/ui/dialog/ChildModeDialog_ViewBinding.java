/*
 * Binds ChildModeDialog's seven view fields from its layout by id. It connects textBtn, tvConfirm
 * and btnCloseBottom to onViewClicked; the other four fields are plain lookups with no listener.
 * unbind clears all seven fields and the three listeners, and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.sina.anime.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ChildModeDialog_ViewBinding implements Unbinder {
    private ChildModeDialog target;

    /**
     * The clickable views are kept apart from the dialog's fields, in the order textBtn,
     * tvConfirm, btnCloseBottom, so their listeners can still be removed after the fields are
     * nulled.
     */
    private View view7f0903e5;
    private View view7f090535;
    private View view7f0900b6;

    @UiThread
    public ChildModeDialog_ViewBinding(final ChildModeDialog target, View source) {
        this.target = target;

        View view;
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", ConstraintLayout.class);
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'mTextHint'", TextView.class);
        target.textCon = Utils.findRequiredViewAsType(source, R.id.textCon, "field 'textCon'", TextView.class);
        // Each clickable view is found once, cast to its field type and saved. It then gets a
        // debounced listener that forwards the clicked view, so onViewClicked can switch on its
        // id.
        view = Utils.findRequiredView(source, R.id.textBtn, "field 'textBtn' and method 'onViewClicked'");
        target.textBtn = Utils.castView(view, R.id.textBtn, "field 'textBtn'", TextView.class);
        view7f0903e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        view7f090535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCloseBottom, "field 'btnCloseBottom' and method 'onViewClicked'");
        target.btnCloseBottom = Utils.castView(view, R.id.btnCloseBottom, "field 'btnCloseBottom'", ImageView.class);
        view7f0900b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_top_logo is bound last and gets no listener, so the dialog only holds it as a field.
        target.iv_top_logo = Utils.findRequiredViewAsType(source, R.id.iv_top_logo, "field 'iv_top_logo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildModeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the check above instead
        // of repeating the work.
        this.target = null;

        target.viewRoot = null;
        target.mTextHint = null;
        target.textCon = null;
        target.textBtn = null;
        target.tvConfirm = null;
        target.btnCloseBottom = null;
        target.iv_top_logo = null;

        view7f0903e5.setOnClickListener(null);
        view7f0903e5 = null;
        view7f090535.setOnClickListener(null);
        view7f090535 = null;
        view7f0900b6.setOnClickListener(null);
        view7f0900b6 = null;
    }
}
