// Stand-in for ShareSDK (cn.sharesdk): no client app and no account here; a share or sign-in
// ends in an error or a cancel, never in a real account.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
