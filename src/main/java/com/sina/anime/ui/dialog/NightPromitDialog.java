/*
 * Shows a full-screen prompt with a confirm button and an optional refuse button. configView finds
 * both buttons in the inflated layout, adds the pressed-state touch effect, and sends their clicks
 * to private handlers. Confirm calls the listener given through setOnConfirmListenser and then
 * dismisses. Refuse only dismisses. The listener is kept in a field, not in the arguments, so it
 * must be set on the instance before the user taps.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.listener.BtnEffectTouchListener;

public class NightPromitDialog extends BaseDialog {
    /**
     * May be null. While it is null, a tap on confirm neither notifies anyone nor dismisses.
     */
    private OnConfirmListenser onConfirmListenser;

    public static NightPromitDialog newInstance() {
        final Bundle args = new Bundle();
        final NightPromitDialog fragment = new NightPromitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_night_promit;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }


    @Override
    protected void configView(View v) {
        View btnConfirm = v.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(v1 -> onConfirmClick(v1));
        btnConfirm.setOnTouchListener(new BtnEffectTouchListener(1));

        // The refuse button is looked up with a null check, so layouts without it still work and
        // only confirm is wired.
        View btnRefuse = v.findViewById(R.id.btnRefuse);
        if (btnRefuse != null) {
            btnRefuse.setOnClickListener(v12 -> onRefuseClick(v12));
            btnRefuse.setOnTouchListener(new BtnEffectTouchListener(1));
        }
    }

    @Override
    public boolean shouldSetWindowTypePanel() {
        return false;
    }

    @Override
    protected void configWindow(Window window) {
        // Unlike the other dialogs, this one fills the whole screen instead of only the width.
        setFullScreen(window);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Dismissal happens inside the null check. Without a listener, confirm does nothing, and the
     * user has to refuse or dismiss another way.
     */
    private void onConfirmClick(View button) {
        if (onConfirmListenser != null) {
            onConfirmListenser.confirm();
            dismiss();
        }
    }

    private void onRefuseClick(View button) {
        dismiss();
    }

    public void setOnConfirmListenser(OnConfirmListenser onConfirmListenser) {
        this.onConfirmListenser = onConfirmListenser;
    }

    public interface OnConfirmListenser {
        void confirm();
    }
}
