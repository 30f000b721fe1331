// Stand-in for ShareSDK (cn.sharesdk): no client app and no account here; a share or sign-in
// ends in an error or a cancel, never in a real account.
package cn.sharesdk.framework;

/**
 * The signed-in account of a platform; empty while no one is signed in.
 */
public class PlatformDb {
    private String userId;
    private String token;
    private long expiresTime;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    void clear() {
        userId = null;
        token = null;
        expiresTime = 0;
    }

    boolean isValid() {
        return token != null && (expiresTime == 0 || expiresTime > System.currentTimeMillis());
    }
}
