/*
 * Shows a non-cancelable dialog for exchanging the product open in ProductDetailsActivity, reading
 * the product from that activity's mData rather than from the fragment arguments. When the
 * product's wxBind flag is false, the dialog shows a code field and a get button, and the order
 * button stays dimmed until text is entered. When wxBind is true, only the order button is live.
 * Clicks hand control back to the activity: the get button replays the activity's buy button, and
 * the order button dismisses and then calls requestBind with the typed code, or requestExchange
 * when no code is needed.
 */
package com.sina.anime.ui.dialog.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.shop.ProductDetailBean;
import com.sina.anime.ui.activity.shop.ProductDetailsActivity;
import com.tortetor.common.view.InkImageView;

import image.loader.ImageLoader;

public class ShopExchangeEnterCodeDialog extends BaseDialog implements View.OnClickListener {

    private ConstraintLayout mGroup;
    private InkImageView mImg;
    private TextView mName;
    private TextView mPrice;
    private EditText mEditText;
    private TextView mBtnGet;
    private TextView mBtnOrder;
    private ImageView mBtnClose;

    private void initView(View view) {
        mGroup = (ConstraintLayout) view.findViewById(R.id.group);
        mImg = (InkImageView) view.findViewById(R.id.img);
        mName = (TextView) view.findViewById(R.id.name);
        mPrice = (TextView) view.findViewById(R.id.price);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mBtnGet = (TextView) view.findViewById(R.id.btnGet);
        mBtnOrder = (TextView) view.findViewById(R.id.btnOrder);
        mBtnClose = (ImageView) view.findViewById(R.id.btnClose);
        mBtnGet.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    /**
     * The bundle is left empty because configView takes its data from the host activity, so this
     * dialog must be shown from a ProductDetailsActivity or the cast there throws
     * ClassCastException.
     */
    public static ShopExchangeEnterCodeDialog newInstance() {
        Bundle bundle = new Bundle();
        ShopExchangeEnterCodeDialog fragment = new ShopExchangeEnterCodeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void configView(View view) {
        initView(view);
        ProductDetailBean mData = ((ProductDetailsActivity) getActivity()).mData;
        ImageLoader.loadRoundImage(getContext(), mData.product_cover1, 4, 0, mImg);
        mName.setText(mData.product_name);
        // The price is shown with a leading minus, so a product_price of 100 reads "-100".
        mPrice.setText("-" + mData.product_price);
        mEditText.setVisibility(mData.wxBind ? View.GONE : View.VISIBLE);
        mBtnGet.setVisibility(mData.wxBind ? View.GONE : View.VISIBLE);
        // Alpha only dims the order button and does not disable it; the empty-field check in
        // onClick is what blocks an order without a code.
        mBtnOrder.setAlpha(mData.wxBind ? 1.0f : 0.4f);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field dims the button back to 0.4 and any
                // non-empty text restores full opacity.
                mBtnOrder.setAlpha(TextUtils.isEmpty(s.toString()) ? 0.4f : 1f);
            }
        });
        // Back press and outside taps do not close the dialog; only the get and close buttons, or
        // a successful order tap through request, dismiss it.
        setCancelable(false);
    }


    @Override
    protected void configWindow(Window window) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shop_exchange_enter_code;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            // The button's own label is logged as the action, then the activity's buy button is
            // clicked programmatically so its purchase flow runs, and the dialog is dismissed.
            case R.id.btnGet:
                ((ProductDetailsActivity) getActivity()).pointLog(((TextView) v).getText().toString(), null);
                ((ProductDetailsActivity) getActivity()).mBtnBuy.performClick();
                dismiss();
                break;
            case R.id.btnOrder:
                // Proceeds when no code is needed (the field is hidden) or a code has been typed;
                // a tap with an empty visible field does nothing.
                if (mEditText.getVisibility() != View.VISIBLE || mEditText.getText().toString().length() > 0)
                    request(((TextView) v).getText().toString());
                break;
            case R.id.btnClose:
                ((ProductDetailsActivity) getActivity()).pointLog("关闭", null);
                dismiss();
                break;
        }
    }

    /**
     * The field's visibility, which mirrors wxBind, selects the path: a visible field sends its
     * text to requestBind, and a hidden one calls requestExchange with the button label alone;
     * both paths dismiss before calling into the activity.
     */
    private void request(String action) {
        if (mEditText.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                dismiss();
                ((ProductDetailsActivity) getActivity()).requestBind(action, mEditText.getText().toString(), false);
            }
        } else {
            dismiss();
            ((ProductDetailsActivity) getActivity()).requestExchange(action);
        }
    }
}
