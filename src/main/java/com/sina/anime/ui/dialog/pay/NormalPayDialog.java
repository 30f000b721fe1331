/*
 * Payment picker. configView fills in the titles, the price and an optional original price from a
 * serialized Settings object. The user then switches between the rlWX, rlAli and rlQQ rows, and
 * the confirm button dismisses the dialog and reports the chosen PayType to a Callback. Each row
 * click updates both the selected row and the payType field, and both start on WX. newInstance is
 * the entry point because it stores the Settings under the "settings" key that configView reads
 * back.
 */
package com.sina.anime.ui.dialog.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.view.statebutton.StateButton;

import java.io.Serializable;

public class NormalPayDialog extends BaseDialog {
    /**
     * Display texts for the dialog. It is Serializable so it can be carried in the arguments
     * Bundle. Fields the caller leaves alone keep the defaults shown here, and an empty
     * priceOriginal hides that line.
     */
    public static class Settings implements Serializable {
        public String dialogTitle = "请选择支付方式";
        public String productTitle = "";
        public String price = "";
        public String priceOriginal = "";
        public String button = "确认支付";
    }

    public static interface Callback {
        public abstract void onPay(PayType payType);
    }

    @BindView(R.id.rlWX)
    LinearLayout mRlWX;
    @BindView(R.id.rlAli)
    LinearLayout mRlAli;
    @BindView(R.id.rlQQ)
    LinearLayout mRlQQ;
    @BindView(R.id.productTitle)
    TextView mProductTitle;
    @BindView(R.id.dialogTitle)
    TextView mDialogTitle;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.priceOriginal)
    TextView mPriceOriginal;
    @BindView(R.id.button)
    StateButton mButton;

    /**
     * newInstance sets this directly on the instance, not through the arguments. It may be null,
     * and then the confirm button only dismisses.
     */
    private Callback callback;
    /**
     * Starts as WX to match the row that configView marks as selected.
     */
    private PayType payType = PayType.WX;

    public static NormalPayDialog newInstance(NormalPayDialog.Settings settings, NormalPayDialog.Callback callback) {
        Bundle args = new Bundle();
        args.putSerializable("settings", settings);

        NormalPayDialog fragment = new NormalPayDialog();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal_pay;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.PayActionBottomDialogTheme;
    }

    @Override
    protected void configView(View rootView) {
        Settings settings = (Settings) getArguments().getSerializable("settings");
        mDialogTitle.setText(settings.dialogTitle);
        mProductTitle.setText(settings.productTitle);
        mPrice.setText(settings.price);
        // For example, a priceOriginal of "" gives GONE, and any non-empty text makes the line
        // visible.
        mPriceOriginal.setVisibility(TextUtils.isEmpty(settings.priceOriginal) ? View.GONE : View.VISIBLE);
        mPriceOriginal.setText(settings.priceOriginal);
        mButton.setText(settings.button);

        setSelectedPay(mRlWX);
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    /**
     * Clears the selection on all three rows before selecting the given view, so exactly one row
     * shows as selected. The argument is expected to be one of those rows.
     */
    private void setSelectedPay(View viewSelected) {
        mRlWX.setSelected(false);
        mRlAli.setSelected(false);
        mRlQQ.setSelected(false);
        viewSelected.setSelected(true);
    }

    @OnClick({R.id.btnClose, R.id.rlWX, R.id.rlAli, R.id.rlQQ, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.button:
                // dismiss is called before onPay, so the callback runs after the dialog has been
                // asked to close.
                dismiss();
                if(callback != null) {
                    callback.onPay(payType);
                }
                break;

            case R.id.rlWX:
                payType = PayType.WX;
                setSelectedPay(view);
                break;
            case R.id.rlAli:
                payType = PayType.ALI;
                setSelectedPay(view);
                break;
            case R.id.rlQQ:
                payType = PayType.QQ;
                setSelectedPay(view);
                break;
        }
    }
}
