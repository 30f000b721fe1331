/*
 * Serves as the OkHttp cookie jar with two persistent stores: one for anon_login responses and one
 * for all other responses. A response is stored only if it carries every AppConstants.cacheKeys
 * name as a persistent cookie. A request gets the tel store's complete set for its host, or else
 * the guest store's. Login, registration and verification-code paths get no cookies. A sign-out
 * request gets the set captured by snapshotTelCookies, once.
 */
package sources.retrofit2.cookie;

import com.tortetor.common.AppConstants;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.LogUtil;

import net.garrobex.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SessionCookieJar implements CookieJar {

    private PersistentCookieStore telStore;
    private PersistentCookieStore guestStore;
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * jar.
     */
    private static volatile SessionCookieJar instance;
    /**
     * Set by snapshotTelCookies and reset to null by the next sign-out request; null means
     * sign-out sends no cookies.
     */
    private Map<String, Cookie> pendingCookies;

    /**
     * Both stores read their whole preference files here, so the first getInstance call does that
     * work.
     */
    private SessionCookieJar() {
        AppHolder.getInstance();
        telStore = new PersistentCookieStore(AppHolder.getApplication(), "Cookies_Prefs");
        AppHolder.getInstance();
        guestStore = new PersistentCookieStore(AppHolder.getApplication(), "Cookies_Prefs_Guest");
    }

    public static SessionCookieJar getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) instance = new SessionCookieJar();
            }
        }

        return instance;
    }

    /**
     * Counts persistent cookies whose names equal a cache key, ignoring case, and returns them
     * only if the count equals the number of cache keys; fewer than two cookies gives null. With
     * two cache keys, both set persistently plus one other cookie returns the two. If one of them
     * is a session cookie, it returns null.
     */
    private List<Cookie> filterAppCookies(List<Cookie> cookies) {
        List<Cookie> list = null;

        if (cookies != null && cookies.size() >= 2) {
            for (Cookie cookie : cookies) {
                if (cookie.persistent()) {
                    for (String key : AppConstants.cacheKeys)
                        if (key.equalsIgnoreCase(cookie.name())) {
                            if (list == null) list = new ArrayList<>();
                            list.add(cookie);
                        }
                }
            }
        }

        if (list != null && list.size() == AppConstants.cacheKeys.length) {
            return list;
        }

        return null;
    }

    private boolean isGuestLogin(HttpUrl url) {
        return url.encodedPath().endsWith("anon_login");
    }

    /**
     * True only when the map holds an entry for each cache key; null or empty maps give false.
     */
    private boolean hasRequiredCookies(Map<String, Cookie> cookiesWithKey) {
        if (cookiesWithKey == null || cookiesWithKey.isEmpty()) return false;

        for (int i = 0; i < AppConstants.cacheKeys.length; i++) {
            if (!cookiesWithKey.containsKey(AppConstants.cacheKeys[i])) return false;
        }

        return true;
    }

    /**
     * Requests on these paths go out with an empty cookie list.
     */
    private boolean shouldSkipCookies(HttpUrl url) {
        String path = url.encodedPath();

        return path.endsWith("user/account/anon_login") ||
                path.endsWith("user/account/tel_reg_status") ||
                path.endsWith("user/account/tel_login") ||
                path.endsWith("user/account/tel_reg") ||
                path.endsWith("user/account/edit_user_password") ||
                path.endsWith("user/account/qq_login") ||
                path.endsWith("user/account/wb_login") ||
                path.endsWith("user/account/wx_login") ||
                path.endsWith("user/account/qq_reg") ||
                path.endsWith("user/account/wb_reg") ||
                path.endsWith("user/account/wx_reg") ||
                path.endsWith("user/account/send_ver_code");
    }

    private boolean isSignOut(HttpUrl url) {
        return url.encodedPath().endsWith("user/account/sign_out");
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        List<Cookie> filterCookies = filterAppCookies(cookies);
        if (filterCookies != null) {
            if (isGuestLogin(url)) {
                for (Cookie cookie : filterCookies) {
                    LogUtil.logDebugTagged("CookieManger", "保存 Guest Cookie:" + cookie.name());
                    guestStore.saveCookie(url.host(), cookie);
                }
            } else {
                for (Cookie cookie : filterCookies) {
                    LogUtil.logDebugTagged("CookieManger", "保存 Tel Cookie:" + cookie.name());
                    telStore.saveCookie(url.host(), cookie);
                }
            }
        } else {
            StringBuilder sb = new StringBuilder();
            if (cookies != null && !cookies.isEmpty()) {
                for (Cookie cookie : cookies) {
                    sb.append(cookie.toString());
                    sb.append("----");
                }
            }
        }
    }

    /**
     * Rebuilds each cookie with only name, value and the request host as domain, so expiry, path
     * and flags are not passed on. A sign-out request reads pendingCookies once and clears it.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        ArrayList<Cookie> ret = new ArrayList<>();

        if (shouldSkipCookies(url)) return ret;

        Map<String, Cookie> cookies;

        if (isSignOut(url)) {
            cookies = pendingCookies;
            pendingCookies = null;
        } else {
            cookies = loadCookiesForDomain(url.host());
        }

        if (cookies != null && !cookies.isEmpty()) {
            for (Cookie cookie : cookies.values()) {
                Cookie.Builder builder = new Cookie.Builder();
                builder.name(cookie.name());
                builder.value(cookie.value());
                builder.domain(url.host());
                ret.add(builder.build());
            }
        }

        return ret;
    }

    /**
     * Falls back to the guest store only when the tel store lacks a complete set for this host;
     * returns null if neither has one.
     */
    private Map<String, Cookie> loadCookiesForDomain(String domain) {
        Map<String, Cookie> cookiesWithKey = getCookiesFromStore(telStore, domain);

        if (cookiesWithKey != null) {
            LogUtil.logDebugTagged("CookieManger", "获取 Tel Cookie:");
        } else {
            LogUtil.logDebugTagged("CookieManger", "获取 Guest Cookie:");
            cookiesWithKey = getCookiesFromStore(guestStore, domain);
        }

        return cookiesWithKey;
    }

    /**
     * Returns the store's live per-host map, or null when any cache key is missing.
     */
    private Map<String, Cookie> getCookiesFromStore(PersistentCookieStore store, String domain) {
        Map<String, Cookie> cookiesWithKey = store.getAllCookies().get(domain);
        if (!hasRequiredCookies(cookiesWithKey)) {
            cookiesWithKey = null;
        }
        return cookiesWithKey;
    }

    /**
     * Clears the chosen store's whole file for every host; the other store keeps its cookies.
     */
    public void logout(boolean guest) {
        LogUtil.logDebug("退出登录，删除Cookie: " + (guest ? "临时用户" : "手机号用户"));
        if (guest) {
            clearGuestCookies();
        } else {
            clearTelCookies();
        }
    }

    /**
     * The API server's host, under which saveFromResponse keys the stored cookies.
     */
    private static String apiHost() {
        return net.garrobex.RetrofitFactory.getDefault().baseUrl().host();
    }

    /**
     * Slots hold the values of cacheKeys[0] and cacheKeys[1] from the preferred complete set, and
     * stay null when there is none.
     */
    public String[] getTokens() {
        String[] tokens = new String[2];
        Map<String, Cookie> cookiesWithKey = loadCookiesForDomain(apiHost());
        Cookie cookie;
        if (cookiesWithKey != null && !cookiesWithKey.isEmpty()) {
            cookie = cookiesWithKey.get(AppConstants.cacheKeys[0]);
            if (cookie != null) {
                tokens[0] = cookie.value();
            }
            cookie = cookiesWithKey.get(AppConstants.cacheKeys[1]);
            if (cookie != null) {
                tokens[1] = cookie.value();
            }
        }
        return tokens;
    }

    /**
     * True when the guest store holds a complete cache-key set for the API host.
     */
    public boolean hasGuestCookies() {
        Map<String, Cookie> cookies = getCookiesFromStore(guestStore, apiHost());
        return cookies != null;
    }

    public boolean hasTelCookies() {
        Map<String, Cookie> cookies = getCookiesFromStore(telStore, apiHost());
        return cookies != null;
    }

    /**
     * Must run before the sign-out request, which sends only this snapshot. It holds the store's
     * live inner map, and clearAll empties only the outer map, so the snapshot survives
     * logout(false).
     */
    public void snapshotTelCookies() {
        pendingCookies = getCookiesFromStore(telStore, apiHost());
    }

    private void clearTelCookies() {
        telStore.clearAll();
    }

    private void clearGuestCookies() {
        guestStore.clearAll();
    }

}
