/*
 * Shows a full-width dialog where the user picks a voucher for a product and sees the price after
 * its discount. configView reads the voucher list from the VoucherControl singleton and closes at
 * once when the list is empty. Otherwise it fills the product name, price and voucher count from
 * the arguments set by newInstance. Tapping the voucher row opens a SelectedVoucherPopupWindow;
 * when that popup closes, its clickPosition becomes selectedPosition and setNowPrice recomputes
 * the displayed price. The public selectedPosition holds the chosen index after pay, or -1 after
 * close.
 */
package com.sina.anime.ui.dialog.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.control.VoucherControl;
import com.tortetor.common.utils.FormatUtils;

public class SelectedVoucherDialog extends BaseDialog {
    private ConstraintLayout voucherGroup;
    private TextView productPriceTv;
    private ImageView imgUpOrDown;

    /**
     * Price read from the arguments. It stays 0 when no arguments were given.
     */
    private long productPrice = 0;
    //选中优惠券的位置
    public int selectedPosition = -1;
    private TextView nowVoucherTitle;
    /**
     * Created on the first tap and reused afterwards, so its clickPosition carries over between
     * openings.
     */
    private SelectedVoucherPopupWindow popupWindow;

    private void onPayClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        // Marks the outcome as no choice before closing. onPayClick, by contrast, keeps the
        // current index.
        selectedPosition = -1;
        dismiss();
    }

    private void onVoucherGroupClick(View v) {
        showSelectedPopupWindow();
    }

    /**
     * Restores the collapsed look whether or not a voucher was picked, then adopts the popup's
     * choice.
     */
    private void onPopupDismiss() {
        voucherGroup.setSelected(false);
        imgUpOrDown.setImageResource(R.mipmap.icon_voucher_arrow_down);
        //未点击
        if (popupWindow.clickPosition == -1) return;
        selectedPosition = popupWindow.clickPosition;
        setNowPrice();
    }

    public static SelectedVoucherDialog newInstance(long productPrice, String productName) {
        Bundle bundle = new Bundle();
        bundle.putLong("productPrice", productPrice);
        bundle.putString("productName", productName);

        SelectedVoucherDialog dialog = new SelectedVoucherDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 设置当前优惠代金券选中后的实际支付费用
     */
    private void setNowPrice() {
        VoucherCouponBean bean = VoucherControl.getInstance().getSelectedDataSources().get(selectedPosition);
        // An entry whose voucher_id is empty is shown at the full product price.
        if (TextUtils.isEmpty(bean.voucher_id)) {
            productPriceTv.setText(FormatUtils.formatCentsAsYuan(productPrice, "0.##"));
        } else {
            // Clamped at zero: a price of 500 with a voucher_price of 800 gives 0 rather than
            // -300.
            long finalPrice = Math.max (0, productPrice - bean.voucher_price);
            productPriceTv.setText(FormatUtils.formatCentsAsYuan(finalPrice, "0.##"));
        }
        nowVoucherTitle.setText(VoucherControl.getInstance().getSelectedDataSources().get(selectedPosition).voucher_title);
    }

    private void setupButtons(View root) {
        View payButton = root.findViewById(R.id.payBtn);
        payButton.setOnClickListener(this::onPayClick);

        View close = root.findViewById(R.id.closeBtn);
        close.setOnClickListener(this::onCloseClick);
    }

    private void setupVoucherGroup(View root) {
        voucherGroup = root.findViewById(R.id.voucherGroup);
        voucherGroup.setOnClickListener(this::onVoucherGroupClick);

        productPriceTv = root.findViewById(R.id.price);
        TextView couponNumText = root.findViewById(R.id.couponNum);
        // Shows one less than the list size, for example 4 for a list of 5 entries.
        couponNumText.setText(getResources().getString(R.string.selected_voucher_number, VoucherControl.getInstance().getSelectedDataSources().size() - 1));

        nowVoucherTitle = (TextView) root.findViewById(R.id.coupons);
        nowVoucherTitle.setText(VoucherControl.getInstance().getSelectedDataSources().get(VoucherControl.getInstance().defaultPosition).voucher_title);

        selectedPosition = VoucherControl.getInstance().defaultPosition;

        if (getArguments() != null) {
            TextView buyProductName = root.findViewById(R.id.productName);
            buyProductName.setText(getString(R.string.selected_voucher_buy_product_name,
                    getArguments().getString("productName")));

            productPrice = getArguments().getLong("productPrice");
            // Formatted here with pattern 0.00. setNowPrice, which runs later in configView,
            // overwrites this text using 0.##.
            productPriceTv.setText(FormatUtils.formatCentsAsYuan(productPrice, "0.00"));
        }
    }

    private void showSelectedPopupWindow() {
        if (popupWindow == null) {
            // The popup width is taken from voucherGroup's measured width at this first creation
            // only.
            popupWindow = new SelectedVoucherPopupWindow(this.getContext(), voucherGroup);
        }
        popupWindow.setData(VoucherControl.getInstance().getSelectedDataSources());
        // The list is refreshed from VoucherControl on every showing. This dismiss listener is
        // what feeds the pick back through onPopupDismiss.
        popupWindow.setOnDismissListener(this::onPopupDismiss);
        popupWindow.showAsDropDown(voucherGroup);

        imgUpOrDown.setImageResource(R.mipmap.icon_voucher_arrow_up);
        voucherGroup.setSelected(true);
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View root) {
        // With no vouchers there is nothing to index, so the dialog closes before any
        // get(position) call.
        if (VoucherControl.getInstance().getSelectedDataSources().isEmpty()) {
            dismiss();
            return;
        }
        setupVoucherGroup(root);
        setupButtons(root);

        // Used only by the popup open and close handlers, which run after configView returns.
        imgUpOrDown = root.findViewById(R.id.imgUpOrDown);

        selectedPosition = VoucherControl.getInstance().defaultPosition;
        setNowPrice();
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
        return R.layout.dialog_selected_voucher;
    }
}
