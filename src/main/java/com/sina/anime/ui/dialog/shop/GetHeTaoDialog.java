/*
 * Dialog whose one setting travels through the fragment arguments: newInstance stores it, and
 * configView reads it back and wires the three buttons. Each button dismisses the dialog first;
 * the log and recharge buttons then open their page.
 */
package com.sina.anime.ui.dialog.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.activity.WalnutDealLogActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;

/**
 * 获取核桃弹窗: how to get walnuts, with a way to the recharge page. showNewBtn (the user's
 * activity value is reached) also shows the walnut log entry.
 */
public class GetHeTaoDialog extends BaseDialog {

    /**
     * The flag goes in the arguments bundle, not a field, so it is still there when the system
     * recreates the dialog.
     */
    public static GetHeTaoDialog newInstance(boolean showNewBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showNewBtn", showNewBtn);
        GetHeTaoDialog dialog = new GetHeTaoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void configView(View view) {
        // Missing arguments count as false, so the log entry stays hidden.
        boolean showNewBtn = getArguments() != null && getArguments().getBoolean("showNewBtn");
        View log = view.findViewById(R.id.getHeTaoLog);
        log.setVisibility(showNewBtn ? View.VISIBLE : View.GONE);
        log.setOnClickListener(v -> {
            dismiss();
            WalnutDealLogActivity.start(getActivity());
        });
        view.findViewById(R.id.getHeTaoRecharge).setOnClickListener(v -> {
            dismiss();
            RechargeActivity.launch(getActivity(), 8);
        });
        view.findViewById(R.id.getHeTaoClose).setOnClickListener(v -> dismiss());
    }

    /**
     * No window changes here; the look comes from the theme and layout below.
     */
    @Override
    protected void configWindow(Window window) {
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_get_he_tao;
    }

    /**
     * Nothing here needs the host context on attach.
     */
    @Override
    protected void onAttachToContext(Context context) {
    }
}
