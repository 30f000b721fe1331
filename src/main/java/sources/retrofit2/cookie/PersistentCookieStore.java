/*
 * Keeps OkHttp cookies grouped by host in a concurrent map and mirrors each change into a named
 * SharedPreferences file, rebuilding the map from that file on construction. encodeCookie and
 * decodeCookie reverse each other: the cookie is Java-serialized through a
 * SerializableOkHttpCookies wrapper and the bytes pass through toHex and hexToBytes. Map keys are
 * lower-cased cookie names, so names that differ only in case replace one another. getAllCookies
 * hands out the live map, so callers see later saves and clears.
 */
package sources.retrofit2.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortetor.common.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

/**
 * Cookies live in memory per host and are mirrored to SharedPreferences. Each host key stores a
 * comma-separated list of cookie names, and each "host|name" key stores the hex of the serialized
 * cookie (a bare name key, as kept before, is still read when the host has none).
 */
public class PersistentCookieStore {
    private final SharedPreferences prefs;

    private final ConcurrentHashMap<String, Map<String, Cookie>> cookiesByDomain;

    /**
     * Every preference value is cast to String and split as a name list. For a "host|name" entry
     * this yields its hex text, which has no matching key and is skipped. Entries that fail to
     * decode are left out of the map.
     */
    public PersistentCookieStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        cookiesByDomain = new ConcurrentHashMap<>();

        Map<String, ?> storedDomains = prefs.getAll();
        for (Map.Entry<String, ?> kv : storedDomains.entrySet()) {
            String[] keys = TextUtils.split((String) kv.getValue(), ",");
            for (String key : keys) {
                String encodedCookie = prefs.getString(kv.getKey() + "|" + key, prefs.getString(key, null));
                if (encodedCookie != null) {
                    Cookie cookie = decodeCookie(encodedCookie);
                    if (cookie != null) {
                        if (!cookiesByDomain.containsKey(kv.getKey())) {
                            cookiesByDomain.put(kv.getKey(), new ConcurrentHashMap<String, Cookie>());
                        }
                        cookiesByDomain.get(kv.getKey()).put(key, cookie);
                    }
                }
            }
        }
    }

    /**
     * Updates memory first, then rewrites the host's name list from the map's full key set, so the
     * list covers every cookie the host holds. apply writes to disk asynchronously.
     */
    public void saveCookie(String domain, Cookie cookie) {
        final String key = getCookieKey(cookie);

        if (!TextUtils.isEmpty(key)) {
            cookiesByDomain.putIfAbsent(domain, new ConcurrentHashMap<String, Cookie>());

            cookiesByDomain.get(domain).put(key, cookie);
        }

        if (cookiesByDomain.containsKey(domain)) {
            SharedPreferences.Editor prefsWriter = prefs.edit();
            String keys = TextUtils.join(",", cookiesByDomain.get(domain).keySet());
            prefsWriter.putString(domain, keys);
            prefsWriter.putString(domain + "|" + key, encodeCookie(new SerializableOkHttpCookies(cookie)));
            prefsWriter.apply();
        }
    }

    /**
     * Writes two upper-case hex digits per byte, padding values below 0x10 with a leading zero;
     * bytes {0x0A, 0xFF} give "0AFF".
     */
    protected String toHex(byte[] bytes) {
        final StringBuilder result = new StringBuilder(bytes.length * 2);
        for (final byte byt : bytes) {
            final int i = byt & 0xff;
            if (i < 0x10) result.append('0');
            result.append(Integer.toHexString(i));
        }
        return result.toString().toUpperCase(Locale.US);
    }

    /**
     * Logs and returns null when the bytes cannot be read back as a SerializableOkHttpCookies; the
     * constructor skips such entries.
     */
    protected Cookie decodeCookie(String cookieString) {
        final byte[] bytes = hexToBytes(cookieString);
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
            LogUtil.logErrorLines("PersistentCookieStore", "IOException in decodeCookie", e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtil.logErrorLines("PersistentCookieStore", "ClassNotFoundException in decodeCookie", e.getMessage());
        }
        return cookie;
    }

    /**
     * Returns null for a null wrapper or a write failure; otherwise the hex text of the serialized
     * wrapper.
     */
    protected String encodeCookie(SerializableOkHttpCookies cookie) {
        if (cookie == null)
            return null;
        byte[] bytes = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream;
        try {
            outputStream = new ObjectOutputStream(byteArrayOutputStream);
            outputStream.writeObject(cookie);
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LogUtil.logErrorLines("PersistentCookieStore", "IOException in encodeCookie", e.getMessage());
            return null;
        }
        return toHex(bytes);
    }

    /**
     * Lower-cases the name in the default locale. An empty name gives "", which saveCookie uses to
     * skip the in-memory put.
     */
    protected String getCookieKey(Cookie cookie) {
        return (!TextUtils.isEmpty(cookie.name())) ? cookie.name().toLowerCase() : "";
    }

    public Map<String, Map<String, Cookie>> getAllCookies() {
        return cookiesByDomain;
    }

    /**
     * Reverses toHex two digits at a time, high nibble first; "0AFF" gives {0x0A, (byte) 0xFF}.
     */
    protected byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Wipes the whole preferences file, for every host, together with the in-memory map, and
     * always returns true.
     */
    public boolean clearAll() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        cookiesByDomain.clear();
        return true;
    }

}
