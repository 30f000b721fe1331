// Stand-in for ShareSDK (cn.sharesdk): no client app and no account here; a share or sign-in
// ends in an error or a cancel, never in a real account.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }
}
