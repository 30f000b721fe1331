/*
 * Builds modal loading dialogs from the dialog_loading layout, either with the spinner alone or
 * with the spinner and a line of text. Each public factory inflates the layout and wraps it
 * through createDialog, which applies the LoadingDialog style and OverlayWindowHelper's window
 * type. The dialog is shown only if the context resolves to an activity that is not finishing. It
 * is returned in either case, so the caller owns dismissing it and may get back one that was never
 * shown.
 */
package com.tortetor.common.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.R;
import com.tortetor.common.lock.OverlayWindowHelper;

public class LoadingDialog {

    private static boolean isActivityAlive(Context context) {
        // A context that does not resolve to an activity counts as not alive, so a dialog built
        // from such a context is never shown.
        Activity activity = AppUtils.getActivity(context);
        if (activity != null)
            return !activity.isFinishing();
        return false;
    }

    private static Dialog createDialog(Context context, final int res, final View contentView) {
        Dialog dialog = new Dialog(context, res);
        OverlayWindowHelper.applyNightWindowType(context, dialog);
        dialog.setContentView(contentView);
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView descriptionTv = (TextView) contentView.findViewById(R.id.tv_loading);
        // Hides the text line so that only the progress bar appears.
        descriptionTv.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        Dialog dialog = createDialog(context, R.style.LoadingDialog, contentView);
        progressBar.setVisibility(View.VISIBLE);
        if(isActivityAlive(context)) {
          dialog.show();
        }
        return dialog;
    }

    public static Dialog createDefaultLoadingDialog(Context context) {
        return createLoadingDialogWithMessage(context,AppUtils.getString(R.string.loading));
    }

    public static Dialog createLoadingDialogWithMessage(Context context, String message) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView descriptionTv = (TextView) contentView.findViewById(R.id.tv_loading);
        // A null or empty message falls back to the loading string, so the text line is never
        // blank.
        if (!TextUtils.isEmpty(message)){
            descriptionTv.setText(message);
        } else {
            descriptionTv.setText(AppUtils.getString(R.string.loading));
        }
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        Dialog dialog = createDialog(context, R.style.LoadingDialog, contentView);
        progressBar.setVisibility(View.VISIBLE);
        if(isActivityAlive(context)) {
            dialog.show();
        }
        return dialog;
    }
}
