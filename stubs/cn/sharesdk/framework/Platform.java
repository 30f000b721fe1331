// Stand-in for ShareSDK (cn.sharesdk): no client app and no account here; a share or sign-in
// ends in an error or a cancel, never in a real account.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share / sign-in platform. Its client app is not here: share and showUser call the listener
 * on the main thread with clientMissing() as the error, or with a cancel where the platform has
 * no app to need (its web page is not here either).
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    /**
     * The error for a missing client app, or null where the platform reports a cancel instead.
     */
    protected abstract Throwable clientMissing();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * true turns single sign-on through the client app off, leaving the web page.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /**
     * Signs in (for account) and fetches the user's profile.
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = ssoDisabled ? null : clientMissing();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                l.onError(this, action, error);
            } else {
                l.onCancel(this, action);
            }
        });
    }

    /**
     * What to share; which fields count depends on the platform and the share type.
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public Object get(String key) {
            return params.get(key);
        }
    }
}
