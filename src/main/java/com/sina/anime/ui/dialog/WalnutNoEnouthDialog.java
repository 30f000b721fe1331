/*
 * Bottom dialog shown when the walnut balance is too low. configView puts the current total from
 * LoginHelper into the balance text. The close image only dismisses, and the recharge text
 * dismisses and opens the recharge screen. The generated binding class fills the view fields
 * before configView uses them.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.user.RechargeActivity;

/**
 * 余额不足弹窗
 */

public class WalnutNoEnouthDialog extends BaseDialog {
    @BindView(R.id.imgClose)
    ImageView mImgClose;
    @BindView(R.id.tvRecharge)
    TextView mTvRecharge;
    @BindView(R.id.tvWalnutNum)
    TextView mTvWalnutNum;

    public static WalnutNoEnouthDialog newInstace(){
        return new WalnutNoEnouthDialog();
    }

    @Override
    protected int getDialogTheme() {
        return R.style.TouWeiDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_walnut_no_enough;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        mTvWalnutNum.setText("核桃余额：" + LoginHelper.totalWalnut());
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    /**
     * Both ids share this handler and are told apart by view id; any other id does nothing.
     */
    @OnClick({R.id.imgClose, R.id.tvRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.tvRecharge:
                dismiss();
                // The dialog is dismissed first, then the recharge screen is launched from the
                // host activity with the argument 8.
                RechargeActivity.launch(getActivity(), 8);
                break;
        }
    }
}
