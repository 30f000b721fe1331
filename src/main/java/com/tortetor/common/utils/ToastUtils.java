package com.tortetor.common.utils;

import androidx.annotation.StringRes;

/**
 * Short toasts, shown through {@link com.tortetor.common.utils.toast.ToastHelper}. Callers use
 * either ToastUtils.showShort(..) or ToastUtils.ToastHelper.showShort(..).
 */
public class ToastUtils {

    /**
     * Null or empty text is ignored.
     */
    public static void showShort(CharSequence message) {
        com.tortetor.common.utils.toast.ToastHelper.showShort(message);
    }

    public static void showShortResource(@StringRes int stringId) {
        com.tortetor.common.utils.toast.ToastHelper.showShortResource(stringId);
    }

    /**
     * The same toast helper under the name callers write as ToastUtils.ToastHelper.
     */
    public static class ToastHelper extends com.tortetor.common.utils.toast.ToastHelper {
    }
}
