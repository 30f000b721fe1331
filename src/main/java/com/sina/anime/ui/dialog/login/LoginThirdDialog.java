/*
 * Shows a dialog with btn_wx, btn_wb and btn_qq buttons plus a close button, and passes a tap on
 * any of the first three to a listener given through setOnClickListener. The listener has to be
 * set before the view is configured, because configView dismisses the dialog straight away when
 * there is none.
 */
package com.sina.anime.ui.dialog.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.OnClick;
import butterknife.Optional;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class LoginThirdDialog extends BaseDialog {
    /**
     * Null until setOnClickListener runs. It is read both when the view is configured and on every
     * click.
     */
    View.OnClickListener onClickListener;

    public static LoginThirdDialog newInstance() {
        Bundle args = new Bundle();
        LoginThirdDialog fragment = new LoginThirdDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_third_login_layout;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.BottomDialogTheme;
    }

    @Override
    protected void configView(View rootView) {
        if (onClickListener == null) {
            dismiss();
        }
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    @OnClick({R.id.btn_wx, R.id.btn_wb, R.id.btn_qq, R.id.btnClose})
    @Optional
    public void onThirdAuthorClicked(View view) {
        // The dialog is dismissed first for every button, so the close button needs no branch of
        // its own. Only the three login ids go on to the listener, and only when one is set.
        dismiss();
        int i = view.getId();
        if (i == R.id.btn_wx || i == R.id.btn_wb || i == R.id.btn_qq) {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public LoginThirdDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }
}
