// Stand-in for ShareSDK (cn.sharesdk): no client app and no account here; a share or sign-in
// ends in an error or a cancel, never in a real account.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientMissing() {
        return new QQClientNotExistException();
    }
}
