/*
 * Youth-mode notice that cannot be closed by the back key, an outside touch or a cancel. Its
 * isOpen argument picks one of two states. When open, it shows the opening description with a
 * confirm button and a bottom close button. When not open, it shows the night-lock text filled
 * with the lock start and end times, and closing it exits the app. Confirm first logs the user in
 * as a guest if needed, then launches ChildDesActivity and dismisses.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.utils.ClickUtil;

/**
 * 青少年模式dialog
 */
public class ChildModeDialog extends BaseDialog {


    @BindView(R.id.viewRoot)
    ConstraintLayout viewRoot;

    @BindView(R.id.textHint)
    TextView mTextHint;

    @BindView(R.id.textCon)
    TextView textCon;

    @BindView(R.id.textBtn)
    TextView textBtn;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.btnCloseBottom)
    ImageView btnCloseBottom;

    @BindView(R.id.iv_top_logo)
    ImageView iv_top_logo;

    /**
     * Read from the arguments in configView. It stays false when there are no arguments, which
     * selects the night-lock branch.
     */
    private boolean isOpen;
    private String  helpText = "";

    public static ChildModeDialog newInstance(boolean open) {
        Bundle args = new Bundle();
        args.putBoolean("isOpen", open);
        ChildModeDialog fragment = new ChildModeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_child_mode;
    }

    @Override
    protected void configView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isOpen = arguments.getBoolean("isOpen");
        }
        // All three are blocked, so the only way out is a button handled in onViewClicked.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setCancelableKeycodeBack(false);
        // ModeLockManager's endBeforeStart flag chooses between the two night-lock templates.
        boolean endBeforeStart = ModeLockManager.getInstance().isEndBeforeStart();
        String text = "";
        if (isOpen) {
            text = getString(R.string.child_open_des);
        } else {
            // Fills the template's "*" with the lock start time and its "|" with the end time; for
            // example, with 22:00 and 06:00, "*-|" becomes "22:00-06:00".
            text = (endBeforeStart ?
                    getString(R.string.child_night_des_override_day) :
                    getString(R.string.child_night_des)).replace("*", ModeLockManager.getInstance().getModeLockStartTime()).replace("|", ModeLockManager.getInstance().getModeLockEndTime());
        }
        textCon.setText(text);
        // Confirm and the bottom close button are visible only in the open state; neither is shown
        // in the night state.
        tvConfirm.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        btnCloseBottom.setVisibility(!isOpen ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void configWindow(Window window) {
        setFullWidth(window);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }


    @OnClick({R.id.btnCloseBottom, R.id.textBtn, R.id.tvConfirm})
    public void onViewClicked(View view) {
        // Ignores a tap inside ClickUtil's fast-click window, on top of the binding's own
        // debouncing.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnCloseBottom:
            case R.id.textBtn:
                // In the night state, both close buttons exit the whole app through AppManager
                // before the dismiss.
                if (!isOpen) {
                    //青少年模式不开，关闭应用
                    AppManager.getAppManager().appExit(getActivity());
                }
                dismiss();
                break;
            case R.id.tvConfirm:
                if (!LoginHelper.isLogin()) {
                    // Guest login comes first. The activity launch and the dismiss happen only in
                    // the success callback, so a failed login leaves the dialog up.
                    LoginHelper.loginGuest(getActivity(), getActivity().getClass().getSimpleName(), new LoginListenerImpl() {
                        @Override
                        public void onLoginSuccess() {
                            super.onLoginSuccess();
                            com.sina.anime.ui.activity.ChildDesActivity.newInstance(
                                    getActivity());
                            dismiss();
                        }
                    });
                } else {
                    com.sina.anime.ui.activity.ChildDesActivity.newInstance(
                            getActivity());
                    // Only this already-logged-in path turns off showing the next dialog on
                    // dismiss; the post-login path keeps the default.
                    setShowNextDialogOnDismiss(false);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
