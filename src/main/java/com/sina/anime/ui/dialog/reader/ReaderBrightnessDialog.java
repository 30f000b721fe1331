/*
 * Opens a bottom dialog whose slider edits the reader brightness setting. configView loads the
 * stored value into the slider and its label. Each drag by the user stores the new progress and
 * refreshes the label from AppBrightnessUtils, and when the host is a ReaderActivity it also
 * redraws the reader's mask.
 */
package com.sina.anime.ui.dialog.reader;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.utils.AppBrightnessUtils;
import com.tortetor.common.utils.SharedPrefs;

/**
 * 阅读器亮度弹窗. The slider stores READER_BRIGHTNESS_PERCENT (0 to 50, read by
 * AppBrightnessUtils) and the reader's dark mask follows it at once.
 */
public class ReaderBrightnessDialog extends BaseDialog {

    private static final String KEY_BRIGHTNESS = "READER_BRIGHTNESS_PERCENT";

    private TextView mValue;

    /**
     * Shows a new dialog on the activity's support fragment manager, tagged with the class's
     * simple name, and returns it to the caller.
     */
    public static ReaderBrightnessDialog start(FragmentActivity activity) {
        ReaderBrightnessDialog dialog = new ReaderBrightnessDialog();
        dialog.show(activity.getSupportFragmentManager(), ReaderBrightnessDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    protected void configView(View view) {
        mValue = view.findViewById(R.id.brightnessValue);
        SeekBar seekBar = view.findViewById(R.id.brightnessSeekBar);
        // A value that was never stored starts the slider at 50. This setProgress also fires
        // onProgressChanged with fromUser false, so nothing is written back.
        seekBar.setProgress(SharedPrefs.getInstance().getIntWithDefault(KEY_BRIGHTNESS, 50));
        mValue.setText(AppBrightnessUtils.getReaderRealBrightness());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are stored, which keeps the initial setProgress and any
                // other change made in code out of the preferences.
                if (fromUser) {
                    onBrightnessChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void onBrightnessChanged(int progress) {
        // The setting is written first because getReaderRealBrightness and updateBrightnessMask
        // take no argument, so they can show the new value only once it is stored.
        SharedPrefs.getInstance().putInt(KEY_BRIGHTNESS, progress);
        mValue.setText(AppBrightnessUtils.getReaderRealBrightness());
        // Other hosts still get the stored value and the new label, but no live mask update.
        if (getActivity() instanceof ReaderActivity) {
            ((ReaderActivity) getActivity()).updateBrightnessMask();
        }
    }

    @Override
    protected void configWindow(Window window) {
        setShowBottomLocation(window);
    }

    @Override
    protected int getDialogTheme() {
        return R.style.BottomDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reader_brightness;
    }

    @Override
    protected void onAttachToContext(Context context) {
    }
}
