/*
 * Bottom-positioned dialog that shows one help text passed through newInstance and closes from its
 * close icon. The text goes into the fragment arguments under "data", and configView reads it back
 * into tvHelpDes once the views are bound.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class StoryHelpDialog extends BaseDialog {

    @BindView(R.id.tvHelpDes)
    TextView tvHelpDes;
    private String helpText;

    /**
     * Storing the text in arguments rather than a field lets configView read it back when the
     * fragment is created again by the system.
     */
    public static StoryHelpDialog newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("data", text);
        StoryHelpDialog instance = new StoryHelpDialog();
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_story_help;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View root) {
        Bundle arguments = getArguments();
        // With no arguments, helpText stays null and the TextView is given null text.
        if (arguments != null) {
            helpText = arguments.getString("data");
        }
        setCancelable(true);
        tvHelpDes.setText(helpText);
    }

    @Override
    protected int getDialogTheme() {
        return R.style.TouWeiDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);



    }

    /**
     * Only the close icon is bound here, so the switch handles a single case that dismisses the
     * dialog.
     */
    @OnClick({R.id.imgClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
        }
    }

}
