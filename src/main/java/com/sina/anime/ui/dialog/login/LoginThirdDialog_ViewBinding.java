/*
 * Connects the dialog's four buttons to onThirdAuthorClicked and removes those connections in
 * unbind. Each button is found with a plain findViewById and skipped when it is missing, which
 * matches the @Optional handler, so a layout without some of the buttons still binds. The view
 * fields keep only the buttons that were found, so unbind clears exactly those.
 */
package com.sina.anime.ui.dialog.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.anime.R;

public class LoginThirdDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog while bound. Unbind sets it to null, and a null here marks the binding as
     * already released.
     */
    private LoginThirdDialog target;

    private View btnWxView;
    private View btnWbView;
    private View btnQqView;
    private View btnCloseView;

    @UiThread
    public LoginThirdDialog_ViewBinding(LoginThirdDialog target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.btn_wx);
        if (view != null) {
            btnWxView = view;
            // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable it
            // posts to the main thread has run. A fast double tap therefore reaches the handler
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onThirdAuthorClicked(p0);
                }
            });
        }

        view = source.findViewById(R.id.btn_wb);
        if (view != null) {
            btnWbView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onThirdAuthorClicked(p0);
                }
            });
        }

        view = source.findViewById(R.id.btn_qq);
        if (view != null) {
            btnQqView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onThirdAuthorClicked(p0);
                }
            });
        }

        view = source.findViewById(R.id.btnClose);
        if (view != null) {
            btnCloseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onThirdAuthorClicked(p0);
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // These null checks mirror the constructor. A button missing from the layout was never
        // stored, so it has no listener to remove.
        if (btnWxView != null) {
            btnWxView.setOnClickListener(null);
            btnWxView = null;
        }

        if (btnWbView != null) {
            btnWbView.setOnClickListener(null);
            btnWbView = null;
        }

        if (btnQqView != null) {
            btnQqView.setOnClickListener(null);
            btnQqView = null;
        }

        if (btnCloseView != null) {
            btnCloseView.setOnClickListener(null);
            btnCloseView = null;
        }

    }
}
