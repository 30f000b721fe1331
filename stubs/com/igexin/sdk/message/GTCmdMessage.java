// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk.message;

/**
 * A receipt for a command the app sent; the action code says which command.
 */
public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action, String appid, String pkgName, String clientId) {
        super(appid, pkgName, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
