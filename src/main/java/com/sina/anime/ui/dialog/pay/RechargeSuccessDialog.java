/*
 * Full-screen notice that shows the amount added and closes on its confirm button. newInstance
 * puts the count into the arguments under "number", and configView reads it back. Views here are
 * found by id, not through ButterKnife.
 */
package com.sina.anime.ui.dialog.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class RechargeSuccessDialog extends BaseDialog {


    public static RechargeSuccessDialog newInstance(int walnutNumber) {
        Bundle args = new Bundle();
        args.putInt("number", walnutNumber);
        RechargeSuccessDialog fragment = new RechargeSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_success;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void configView(View rootView) {
        // A missing key reads as 0. For example, newInstance(60) produces the text "+60核桃".
        int walnutNumber = getArguments().getInt("number");
        TextView walnutNumberTv = rootView.findViewById(R.id.walnutNumber);
        walnutNumberTv.setText("+" + walnutNumber + "核桃");
        // The lambda forwards to onConfirmClicked, which only dismisses.
        rootView.findViewById(R.id.confirmBtn).setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onConfirmClicked(View v) {
        dismiss();
    }

    @Override
    protected void configWindow(Window window) {
        setFullScreen(window);
        setFullSize(window);
    }
}
