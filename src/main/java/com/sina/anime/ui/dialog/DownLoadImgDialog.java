/*
 * Shows a two-option dialog at the bottom of the screen. Tapping download runs the callback set
 * through setOnClickListenser and then closes the dialog, while cancel just closes it. Clicks
 * reach onViewClicked through the generated binding class.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.listener.OnCustomClickListener;

public class DownLoadImgDialog extends BaseDialog {
    @BindView(R.id.tvDown)
    TextView mTvDown;
    @BindView(R.id.driver)
    View mDriver;
    @BindView(R.id.tvCancle)
    TextView mTvCancle;

    private OnCustomClickListener clickListenser;

    public static DownLoadImgDialog newInstace() {
        return new DownLoadImgDialog();
    }

    @Override
    protected int getDialogTheme() {
        return R.style.TouWeiDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_down_img;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);

    }

    @Override
    protected void configView(final View view) {

    }

    @OnClick({R.id.tvDown, R.id.tvCancle})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tvDown:
                // With no listener set, tapping download does nothing and the dialog stays open;
                // when a listener is set, its callback runs before dismiss.
                if(clickListenser != null) {
                    clickListenser.onClick();
                    dismiss();
                }
                break;
            case R.id.tvCancle:
                dismiss();
                break;
        }
    }

    /**
     * Should be set before the user taps download; only the most recently set listener is kept.
     */
    public void setOnClickListenser(OnCustomClickListener clickListenser) {
        this.clickListenser = clickListenser;
    }
}
