/*
 * Dialog shown when renaming costs more walnuts than the user has. It prints the cost passed to
 * newInstace and offers to open the recharge screen or to close. The cost travels in the fragment
 * arguments, so the dialog must be built through the factory for configView to find it.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.tortetor.common.view.statebutton.StateButton;

public class ChangeNameNoWalnutDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.btnOpen)
    StateButton mBtnOpen;
    @BindView(R.id.btncancle)
    StateButton mBtncancle;

    /**
     * Puts walnutNum in the argument Bundle so the value survives when the fragment is recreated.
     */
    public static ChangeNameNoWalnutDialog newInstace(int walnutNum) {
        ChangeNameNoWalnutDialog dialog = new ChangeNameNoWalnutDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("walnutNum", walnutNum);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_nowalnut;
    }

    @Override
    protected void configView(View view) {
        String des = "更改名字需要 x 核桃 \n您的余额不足，请充值后进行操作";
        // Replaces the "x" in the template with the number, so a cost of 25 reads "更改名字需要 25 核桃".
        // If the key is missing, the count shows 0.
        des = des.replace("x", "" + getArguments().getInt("walnutNum", 0));
        mDes.setText(des);
    }

    @Override
    protected void configWindow(Window window) {

    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @OnClick({R.id.btnOpen, R.id.btncancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOpen:
                // Opens recharge from the host activity, which must be a BaseActivity for this
                // cast, and then closes the dialog.
                RechargeActivity.launch((BaseActivity) getActivity(), 8);
                dismiss();
                break;
            case R.id.btncancle:
                dismiss();
                break;
            default:
                break;
        }
    }
}
