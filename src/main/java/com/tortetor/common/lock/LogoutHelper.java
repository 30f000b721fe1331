/*
 * Calls the static method logoutWithCookieExprie(boolean) on the named class through reflection.
 * Any failure, such as a missing class or method or an exception thrown inside the method, is
 * caught and only printed, so the caller gets no sign that the logout failed.
 */
package com.tortetor.common.lock;

import java.lang.reflect.Method;

public class LogoutHelper {
    public static void logoutViaLoginHelper(boolean isKickOut) {
        try {
            Class clazz = Class.forName("com.sina.anime.sharesdk.login.LoginHelper");
            Method logoutMethod = clazz.getDeclaredMethod("logoutWithCookieExprie", boolean.class);
            // The receiver is null because the target method is static, and the flag is boxed for
            // invoke.
            logoutMethod.invoke(null, isKickOut);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
