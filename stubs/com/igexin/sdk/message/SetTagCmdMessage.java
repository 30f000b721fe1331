// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk.message;

/**
 * Receipt of PushManager.setTag (action 10009): the caller's sn and a result code, "0" for done.
 */
public class SetTagCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10009;
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code, String appid, String pkgName, String clientId) {
        super(ACTION, appid, pkgName, clientId);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
