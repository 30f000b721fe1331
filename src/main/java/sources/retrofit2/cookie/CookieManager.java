package sources.retrofit2.cookie;

/**
 * Cookie checks made around login requests and API responses, over {@link SessionCookieJar}.
 */
public class CookieManager {

    private static final CookieManager instance = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return instance;
    }

    /**
     * Called before the sign-out request: the phone cookies are kept aside for that one request,
     * then removed from the store.
     */
    public void clearCookies() {
        SessionCookieJar.getInstance().snapshotTelCookies();
        SessionCookieJar.getInstance().logout(false);
    }

    /**
     * Logged in means a complete phone-login cookie set; guests have only the guest set.
     */
    public boolean isLoggedIn() {
        return SessionCookieJar.getInstance().hasTelCookies();
    }

    /**
     * Checked after a phone or third-party login: the response must have stored a complete set.
     */
    public boolean isLoginCookieValid() {
        return SessionCookieJar.getInstance().hasTelCookies();
    }

    /**
     * Checked after the guest login: the response must have stored a complete guest set.
     */
    public boolean isGuestCookieValid() {
        return SessionCookieJar.getInstance().hasGuestCookies();
    }
}
