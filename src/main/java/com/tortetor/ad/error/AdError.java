/*
 * Bundles a failed ad request's vendor, style, category, vendor code and message, turns them into
 * one numeric code string, and shows a toast chosen by category and style.
 */
package com.tortetor.ad.error;

import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.enumeration.AdStyle;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.common.utils.toast.ToastHelper;

public class AdError {

    public AdVendor vendor; //广告提供商
    public AdStyle style; //广告样式
    public AdErrorType errorType; //错误类型
    public int code; //错误编号
    public String message; //错误信息

    public AdError(AdVendor vendor, AdStyle style, AdErrorType errorType, int code, String message) {
        this.vendor = vendor;
        this.style = style;
        this.errorType = errorType;
        this.code = code;
        this.message = message;
    }

    /**
     * Concatenates the parts with no separator or padding, using 0, 0 and 00 for a missing vendor,
     * style or type; e.g. ByteDance, REWARD, AD_EMPTY and code 20001 give 110220001.
     */
    public String buildCode() {
        StringBuilder sb = new StringBuilder();
        if (vendor != null) {
            sb.append(vendor.getCpmType());
        } else {
            sb.append("0");
        }
        if (style != null) {
            sb.append(style.getValue());
        } else {
            sb.append("0");
        }
        if (errorType != null) {
            sb.append(errorType.getValue());
        } else {
            sb.append("00");
        }
        sb.append(code);
        return sb.toString();
    }

    /**
     * 错误提示
     */
    public void report() {
        // No-network errors get their own wording and skip the style switch.
        if (errorType == AdErrorType.AD_NO_NETWORK) {
            ToastHelper.showShort(String.format("网络出错啦[%s]~", buildCode()));
            return;
        }

        // Callback errors show the message as given, with no code.
        if (errorType == AdErrorType.AD_ADV_CALLBACK || errorType == AdErrorType.AD_ADV_CALLBACK_SERVER_ERROR) {
            ToastHelper.showShort(message);
            return;
        }
        // SPLASH has no case here, so it shows nothing.
        switch (style) {
            case FEED:
                ToastHelper.showShort(String.format("出错啦[%s]~", buildCode()));
                break;
            case REWARD:
                ToastHelper.showShort(String.format("出错啦[%s]~", buildCode()));
                break;
            case INTERACTION:
                ToastHelper.showShort(String.format("出错啦[%s]~", buildCode()));
                break;
        }
    }
}
