/*
 * Shows a two-button confirmation dialog. The button labels and an HTML body come from the
 * arguments Bundle that newInstance fills, and the callback is set on the instance. configView
 * reads those arguments once the layout is bound, renders the body with the platform HTML parser
 * or HtmlSpanner depending on API level, and wires dismissal on outside taps. Either button tells
 * the listener which one was pressed and then dismisses, and the first button also turns off
 * showing the next dialog on dismiss.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.utils.html.htmlspanner.HtmlSpanner;

public class  FissionSecondConfirmDialog extends BaseDialog {
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.center_group)
    ConstraintLayout center_group;
    private FissionSecondConfirmClickListener clickListener;

    /**
     * The listener is held only in the field, not in the Bundle, so onClick checks it for null
     * before use.
     */
    public static FissionSecondConfirmDialog newInstance(String firstBtn, String secondBtn, String textContentQ, FissionSecondConfirmClickListener listener) {
        Bundle args = new Bundle();
        args.putString("firstBtnString", firstBtn);
        args.putString("secondBtnString", secondBtn);
        args.putString("textContent", textContentQ);
        FissionSecondConfirmDialog dialog = new FissionSecondConfirmDialog();
        dialog.setArguments(args);
        dialog.setClickListener(listener);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fission_second_confirm;
    }

    @Override
    protected void configView(View dialogView) {
        // With no arguments the texts keep their layout values, but the click wiring below still
        // runs.
        if (getArguments() != null) {
            btn1.setText(getArguments().getString("firstBtnString"));
            btn2.setText(getArguments().getString("secondBtnString"));

            Spanned contentString = null;
            // Html.fromHtml with a flags argument exists from API 24; older releases parse the
            // same markup with HtmlSpanner.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                contentString = Html.fromHtml(getArguments().getString("textContent"),
                        Html.FROM_HTML_MODE_COMPACT);
            } else {
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                contentString = htmlSpanner.fromHtml(getArguments().getString("textContent"));
            }
            textContent.setText(contentString);
        }
        // A tap outside the content lands on root; the empty listener makes center_group clickable
        // so taps inside it are consumed and never reach root.
        root.setOnClickListener(view -> dismissOnOutsideTouch(view));
        center_group.setOnClickListener(view -> {

        });
    }

    private void dismissOnOutsideTouch(View view) {
        if (isCancelableOnTouchOutside) {
            dismiss();
        }
    }

    @Override
    protected void configWindow(Window window) {
        this.setFullWidth(window);
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        if (clickListener != null) {
            // true means the second button was pressed, false the first.
            clickListener.clickBtn(view.getId() == R.id.btn2);
        }
        if (view.getId() == R.id.btn1) {
            // Only the first button stops the follow-up dialog; the second leaves that setting as
            // it was.
            setShowNextDialogOnDismiss(false);
        }
        dismiss();
    }

    public void setClickListener(FissionSecondConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FissionSecondConfirmClickListener {
        void clickBtn(boolean isSencond);
    }
}
