/*
 * Shows a first-launch privacy consent dialog. start shows it through the dialog queue until
 * consent has been stored in SharedPrefs. Once consent is stored, start calls the dismiss listener
 * at once instead, so the caller's follow-up code runs either way. btn1 swaps the first view group
 * for the second, btn2 and btn4 record consent and close, and btn3 closes and exits the app. The
 * two content views initialise the app and open a web page; the public confirm flag stays false
 * unless consent was given.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.init.ApplicationInit;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.view.statebutton.StateButton;

public class FirstPrivacyConfirmDialog extends BaseDialog {
    /**
     * Set to true once consent is given; start reads it and skips the dialog from then on.
     */
    public static final String IS_SHOW_FIRST_PRIVACY_DIALOG_KEY = "is_show_first_privacy_dialog";

    @BindView(R.id.btn1)
    StateButton mBtn1;
    @BindView(R.id.btn2)
    StateButton mBtn2;
    @BindView(R.id.btn3)
    StateButton mBtn3;
    @BindView(R.id.btn4)
    StateButton mBtn4;
    @BindView(R.id.group2)
    View mGroup2;
    @BindView(R.id.group1)
    View mGroup1;
    /**
     * Becomes true only through btn2 or btn4; a dismiss by btn3 leaves it false.
     */
    public boolean confirm;

    public static FirstPrivacyConfirmDialog start(AppCompatActivity activity, DialogInterface.OnDismissListener listener) {
        // Returns null when consent is already stored, and in that case the listener receives a
        // null DialogInterface, so both the caller and the listener must handle null.
        FirstPrivacyConfirmDialog dialog = null;
        if (!SharedPrefs.getInstance().getBoolean(IS_SHOW_FIRST_PRIVACY_DIALOG_KEY)) {
            dialog = new FirstPrivacyConfirmDialog();
            dialog.setOnDismissListener(listener);
            // The dialog is shown through DialogQueue with IMMEDIATE priority rather than
            // directly.
            DialogQueue.getInstance().add(dialog, DialogPriority.IMMEDIATE).show();
        } else {
            listener.onDismiss(null);
        }
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_privacy_confirm;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected void configView(View view) {
        // The back key and outside taps are disabled, so the dialog closes only through one of its
        // buttons.
        setCancelableKeycodeBack(false);
        setCanceledOnTouchOutside(false);
        // Only btn1 and btn2 get the touch effect listener here; btn3 and btn4 do not.
        view.findViewById(R.id.btn1).setOnTouchListener(new BtnEffectTouchListener());
        view.findViewById(R.id.btn2).setOnTouchListener(new BtnEffectTouchListener());
    }

    @OnClick({
            R.id.btn1,
            R.id.btn2,
            R.id.btn3,
            R.id.btn4,
            R.id.content1,
            R.id.content2
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // Hides group1 and shows group2 without closing the dialog or storing anything.
                mGroup1.setVisibility(View.GONE);
                mGroup2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn2:
            case R.id.btn4:
                // confirm and the stored flag are both set before dismiss, so a dismiss listener
                // sees them.
                confirm = true;
                SharedPrefs.getInstance().putBoolean(IS_SHOW_FIRST_PRIVACY_DIALOG_KEY, true);
                dismiss();
                break;
            case R.id.btn3:
                // Consent is not stored on this path, so start will show the dialog again the next
                // time it is called.
                dismiss();
                AppManager.getAppManager().appExit(getContext());
                break;
            case R.id.content1:
                // init2 runs each time either link is tapped, before the page opens.
                ApplicationInit.init2(WeiBoAnimeApplication.gContext);
                WebViewActivity.launch(getActivity(), "https://app.example/jisu/privacy", "脑洞漫画隐私政策");
                break;
            case R.id.content2:
                ApplicationInit.init2(WeiBoAnimeApplication.gContext);
                WebViewActivity.launch(getActivity(), "https://app.example/jisu/agreement", "脑洞漫画服务使用协议");
                break;
        }
    }
}
