/*
 * Lets the user choose the WX, ALI or QQ pay type for a product passed in as a serialized
 * ProductBean. configView shows the formatted price and the product name. For a contract product
 * it hides every group except WX and checks that box. Tapping a group or its check box sets
 * selectedPayType and keeps exactly one box checked. The buy button dismisses with isCancel false
 * only when checkAppInstalled passes, while the close button dismisses with isCancel true. The
 * result stays in public fields.
 */
package com.sina.anime.ui.dialog.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.utils.FormatUtils;

public class SelectedPayTypeDialog extends BaseDialog {

    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.tv_product_name)
    TextView textTitle;

    @BindView(R.id.selected_wx_group)
    ConstraintLayout selectedWXGroup;
    @BindView(R.id.selected_qq_group)
    ConstraintLayout selectedQQGroup;
    @BindView(R.id.selected_ali_group)
    ConstraintLayout selectedAliGroup;

    @BindView(R.id.checkWX)
    CheckBox checkWx;

    @BindView(R.id.checkAli)
    CheckBox checkAli;

    @BindView(R.id.checkQQ)
    CheckBox checkQQ;


    /**
     * Restored from the arguments in configView, so it is null until the view is configured.
     */
    public OpenSuperVipBean.ProductBean productBean;

    /**
     * Defaults to WX, which is also the only group left visible for contract products.
     */
    public PayType selectedPayType = PayType.WX;

    /**
     * Starts true, so any dismissal other than a successful buy tap counts as cancelled.
     */
    public boolean isCancel = true;

    public static SelectedPayTypeDialog newInstance(OpenSuperVipBean.ProductBean productBean) {
        Bundle args = new Bundle();
        args.putSerializable("productBean", productBean);
        SelectedPayTypeDialog fragment = new SelectedPayTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_selected_pay_type;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.PayActionBottomDialogTheme;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void configView(View rootView) {
        ButterKnife.bind(this, rootView);
        setCanceledOnTouchOutside(true);
        /**配置数据*/
        productBean = (OpenSuperVipBean.ProductBean) getArguments().getSerializable("productBean");
        String price = getPrice(productBean.getBuyPriceLong());
        textPrice.setText(price);
        textTitle.setText(getString(R.string.super_vip_choose_pay_type_pay) + "：" + productBean.product_name);

        // Contract products are limited to WX. The other groups are set to GONE and only checkWx
        // is checked, which matches the default selectedPayType.
        if (productBean.isContractProduct()) {
            selectedWXGroup.setVisibility(View.VISIBLE);
            selectedQQGroup.setVisibility(View.GONE);
            selectedAliGroup.setVisibility(View.GONE);

            checkWx.setChecked(true);
            checkAli.setChecked(false);
            checkQQ.setChecked(false);

        } else {
            selectedWXGroup.setVisibility(View.VISIBLE);
            selectedQQGroup.setVisibility(View.VISIBLE);
            selectedAliGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the raw amount from getBuyPriceLong to FormatUtils with a "0.00" pattern.
     */
    private String getPrice(long cents) {
        return FormatUtils.formatCentsAsYuan(cents, "0.00");
    }

    @Override
    protected void configWindow(Window window) {
        setSize(window, -1, -1);
        setShowBottomLocation(window);
    }

    @OnClick({R.id.selected_wx_group, R.id.selected_ali_group, R.id.selected_qq_group, R.id.checkWX, R.id.checkAli, R.id.checkQQ, R.id.btnClose, R.id.buy_btn})
    public void selectedPayGroupClick(View view) {
        switch (view.getId()) {
            // A group and its check box share one case, so tapping either one gives the same
            // result.
            case R.id.selected_wx_group:
            case R.id.checkWX:
                selectedPayType = PayType.WX;
                checkWx.setChecked(true);
                checkAli.setChecked(false);
                checkQQ.setChecked(false);
                break;
            case R.id.selected_ali_group:
            case R.id.checkAli:
                selectedPayType = PayType.ALI;
                checkWx.setChecked(false);
                checkAli.setChecked(true);
                checkQQ.setChecked(false);
                break;
            case R.id.selected_qq_group:
            case R.id.checkQQ:
                selectedPayType = PayType.QQ;
                checkWx.setChecked(false);
                checkAli.setChecked(false);
                checkQQ.setChecked(true);
                break;
            case R.id.btnClose:
                isCancel = true;
                dismiss();

                break;

            case R.id.buy_btn:

                // If the check fails, the dialog stays open and isCancel keeps its current value.
                if(!selectedPayType.checkAppInstalled(getActivity())){
                    return;
                }

                isCancel = false;
                dismiss();

                break;
        }

    }
}
