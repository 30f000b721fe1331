/*
 * Success notice that shows styled text supplied by the caller and closes through an OK button.
 * The text travels in the arguments Bundle as a CharSequence and is cast back to SpannableString
 * in configView once the views are bound. The window layout depends on the current orientation.
 */
package com.sina.anime.ui.dialog.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class PaySuperVipSuccessDialog extends BaseDialog {

    @BindView(R.id.textContentOne)
    TextView textContentOne;

    public static PaySuperVipSuccessDialog newInstance(SpannableString content) {
        Bundle args = new Bundle();
        args.putCharSequence("content", content);
        PaySuperVipSuccessDialog fragment = new PaySuperVipSuccessDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_super_vip_success;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configView(View rootView) {
        // Binding has to come before the setText below, because textContentOne is only assigned by
        // the binding.
        ButterKnife.bind(this, rootView);
        SpannableString content = (SpannableString) getArguments().getCharSequence("content");
        textContentOne.setText(content);
        // The dialog is not cancelable, so back presses and touches outside are ignored and the
        // user leaves through OK.
        setCancelable(false);
    }

    @Override
    protected void configWindow(Window window) {
        Configuration configuration = getActivity().getResources().getConfiguration();
        boolean isPortrait = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
        // Landscape gets a full-screen, full-size window, and portrait wraps the content.
        if (!isPortrait) {
            setFullScreen(window);
            setFullSize(window);
        } else {
            setWrapContent(window);
        }
    }

    @OnClick(R.id.textOk)
    public void close() {
        dismiss();
    }
}
