package com.tortetor.common.pay;

import android.content.Context;

import com.tortetor.common.utils.PackageUtil;
import com.tortetor.common.utils.toast.ToastHelper;

/**
 * The pay channels a user can choose from.
 */
public enum PayType {
    WX("wxpay"),
    QQ("qqpay"),
    ALI("alipay");

    private final String serverPayType;

    PayType(String serverPayType) {
        this.serverPayType = serverPayType;
    }

    /**
     * The pay_type value the server's order requests take.
     */
    public String getServerPayTypeStr() {
        return serverPayType;
    }

    /**
     * Whether the app this channel pays through is installed; tells the user when it is not.
     * Alipay also pays in its web page, so it needs no app.
     */
    public boolean checkAppInstalled(Context context) {
        switch (this) {
            case WX:
                if (!PackageUtil.isWeChatInstalled(context)) {
                    ToastHelper.showShort("请先安装微信客户端");
                    return false;
                }
                return true;
            case QQ:
                if (!PackageUtil.isQqInstalled(context)) {
                    ToastHelper.showShort("请先安装QQ客户端");
                    return false;
                }
                return true;
            default:
                return true;
        }
    }
}
