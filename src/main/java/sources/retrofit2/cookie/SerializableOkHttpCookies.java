/*
 * Wraps an OkHttp Cookie and serializes it by hand, writing name, value, expiry, domain, path and
 * four flags in a fixed order. Reading builds a new Cookie into clientCookies and leaves cookies
 * null. getCookies therefore returns the rebuilt cookie after deserialization and the wrapped one
 * otherwise.
 */
package sources.retrofit2.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    /**
     * Fixed so that bytes stored by this class keep matching it after recompiling.
     */
    private static final long serialVersionUID = 5245167205258375903L;
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * Reads in exactly the order writeObject writes. hostOnly picks hostOnlyDomain over domain, so
     * the rebuilt cookie matches hosts the same way.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();

        // persistent flag is read but not restored
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();

        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);

        if (hostOnly) {
            builder = builder.hostOnlyDomain(domain);
        } else {
            builder = builder.domain(domain);
        }

        builder = builder.path(path);

        if (secure) {
            builder = builder.secure();
        }
        if (httpOnly) {
            builder = builder.httpOnly();
        }
        this.clientCookies = builder.build();
    }

    /**
     * Needs a non-null wrapped cookie. Any change to these nine writes needs the same change in
     * readObject, or stored cookies stop decoding.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.cookies.name());
        out.writeObject(this.cookies.value());
        out.writeLong(this.cookies.expiresAt());
        out.writeObject(this.cookies.domain());
        out.writeObject(this.cookies.path());
        out.writeBoolean(this.cookies.secure());
        out.writeBoolean(this.cookies.httpOnly());
        out.writeBoolean(this.cookies.hostOnly());
        out.writeBoolean(this.cookies.persistent());

    }

    public Cookie getCookies() {
        Cookie bestCookies = this.cookies;
        if (this.clientCookies != null) {
            bestCookies = this.clientCookies;
        }
        return bestCookies;
    }

}
