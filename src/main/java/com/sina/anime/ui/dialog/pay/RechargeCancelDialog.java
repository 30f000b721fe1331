/*
 * Confirmation with two buttons, shown in a full-screen window. The result is left in the public
 * isSelected field, which becomes true only when confirmBtn is tapped. Either button dismisses the
 * dialog.
 */
package com.sina.anime.ui.dialog.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class RechargeCancelDialog extends BaseDialog {

    /**
     * Starts false and is never reset inside this class, so a reused instance keeps a true value.
     */
    public boolean isSelected = false;

    public static RechargeCancelDialog newInstance() {
        Bundle args = new Bundle();
        RechargeCancelDialog fragment = new RechargeCancelDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_cancel;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void configWindow(Window window) {
        setFullScreen(window);
        setFullSize(window);
    }

    @OnClick({R.id.confirmBtn, R.id.selectedBtn})
    public void click(View view) {
        // selectedBtn does not set the flag and only dismisses.
        if (view.getId() == R.id.confirmBtn) {
            isSelected = true;
        }
        dismiss();
    }
}
