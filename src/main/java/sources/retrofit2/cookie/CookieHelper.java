package sources.retrofit2.cookie;

/**
 * Login-state view of the app cookies for the login helpers and the web page. All state lives in
 * {@link SessionCookieJar}; this only names its checks the way these callers ask for them.
 */
public class CookieHelper {

    private static final CookieHelper instance = new CookieHelper();

    private CookieHelper() {
    }

    public static CookieHelper getInstance() {
        return instance;
    }

    /**
     * True when the guest store holds every cache key for the api host.
     */
    public boolean hasGuestCookie() {
        return SessionCookieJar.getInstance().hasGuestCookies();
    }

    /**
     * True when the phone-login store holds every cache key for the api host.
     */
    public boolean hasUserCookie() {
        return SessionCookieJar.getInstance().hasTelCookies();
    }

    /**
     * Clears every host in the guest store or in the phone-login store.
     */
    public void clearCookie(boolean guest) {
        SessionCookieJar.getInstance().logout(guest);
    }

    /**
     * The values of the first two cache keys (phone set first, guest set otherwise); both entries
     * are null when neither store is complete.
     */
    public String[] getAppCookies() {
        return SessionCookieJar.getInstance().getTokens();
    }
}
