// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk.message;

/**
 * A notification the push service showed itself.
 */
public class GTNotificationMessage extends GTPushMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content, String appid, String pkgName, String clientId) {
        super(appid, pkgName, clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
