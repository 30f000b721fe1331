/*
 * Shows a second confirmation for the new-user lottery and records which of its two buttons closed
 * it. Either button dismisses the dialog and sets isCancel, which callers can read once it is
 * gone. A tap on the backdrop dismisses only when BaseDialog allows closing by an outside touch.
 * Taps inside the centre panel are absorbed.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

/**
 * 新人抽奖二次确认框
 */
public class NewUserLotteryConfirmDialog extends BaseDialog {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.center_group)
    ConstraintLayout center_group;

    /**
     * Set to true only when btn2 is tapped. It stays false after a btn1 tap or a backdrop
     * dismissal.
     */
    public boolean isCancel = false;

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        isCancel = view.getId() == R.id.btn2;
        this.dismiss();
    }

    /**
     * The arguments bundle is empty; the dialog needs no input.
     */
    public static NewUserLotteryConfirmDialog newInstance() {
        final Bundle args = new Bundle();
        final NewUserLotteryConfirmDialog fragment = new NewUserLotteryConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isCancelableOnTouchOutside is inherited from BaseDialog. Backdrop taps are ignored while it
     * is false.
     */
    private void dismissIfCancelable(View v) {
        if (isCancelableOnTouchOutside) {
            dismiss();
        }
    }

    @Override
    protected void configView(View v) {
        root.setOnClickListener(v16 -> dismissIfCancelable(v16));
        // A click listener makes the centre group clickable, so its taps are consumed here and
        // never reach root, which would otherwise dismiss the dialog.
        center_group.setOnClickListener(v15 -> {
            //无响应
        });
    }

    @Override
    protected void configWindow(Window window) {
        setFullWidth(window);
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_user_lottery_second_confirm;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }
}
