/*
 * Shows a dialog with two buttons: btnOpen closes it and opens the VIP page, and btncancle only
 * closes it. PhysicalStrengthDialog shows it from its btn2 branch and when a purchase fails with
 * error code 3.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.tortetor.common.view.statebutton.StateButton;

public class PhysicalBuyLimitDialog extends BaseDialog {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.btnOpen)
    StateButton mBtnOpen;
    @BindView(R.id.btncancle)
    StateButton mBtncancle;


    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_phys_buy_limit;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {
    }

    /**
     * Takes no arguments, so the dialog carries no state and every instance is the same.
     */
    public static PhysicalBuyLimitDialog newInstace() {
        PhysicalBuyLimitDialog dialog = new PhysicalBuyLimitDialog();
        return dialog;
    }

    @Override
    protected void configView(View view) {
        // With back-key and outside-touch cancelling turned off, only the two buttons close this
        // dialog.
        setCancelableKeycodeBack(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.btnOpen, R.id.btncancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpen:
                dismiss();
                OpenVIPActivity.launch(getActivity(), 7);
                break;
            case R.id.btncancle:
                dismiss();
                break;
        }
    }
}
