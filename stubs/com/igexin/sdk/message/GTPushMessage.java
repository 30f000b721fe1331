// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Fields every message from the push service carries.
 */
public class GTPushMessage implements Serializable {
    private String appid;
    private String pkgName;
    private String clientId;

    public GTPushMessage() {
    }

    public GTPushMessage(String appid, String pkgName, String clientId) {
        this.appid = appid;
        this.pkgName = pkgName;
        this.clientId = clientId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
