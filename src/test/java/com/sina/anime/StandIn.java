package com.sina.anime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInApiServer;

/** Test support: the stand-in API server on loopback, and waiting on the app's async work. */
public final class StandIn {
    private static StandInApiServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private StandIn() {
    }

    /** Starts the server once per JVM and points RetrofitFactory at it. */
    public static synchronized StandInApiServer server() {
        if (server == null) {
            server = StandInApiServer.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Creates, starts and resumes an activity as Android would; closeAll destroys it again. */
    public static <T extends Activity> T launch(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys what the test launched, as the system does when the app goes away, so the app's
     * singletons (activity stack, dialog queue) start empty in the next test.
     */
    public static void closeAll() {
        // Loads still on their way (the app loads some images on the application's context) land
        // while the screens are alive.
        waitUntil(() -> false, 500);
        for (int i = launched.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = launched.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        launched.clear();
    }

    /** The user allows the permissions the splash asks for. */
    public static void grantStartPermissions() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Runs the main looper until the condition holds; false once the timeout has passed both on
     * the looper's clock (which Robolectric's System.currentTimeMillis follows) and in real time,
     * for the server's answers.
     */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long realEnd = java.time.Instant.now().toEpochMilli() + timeoutMs;
        while (System.currentTimeMillis() < end || java.time.Instant.now().toEpochMilli() < realEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static void texts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    public static void texts(Activity activity, List<String> out) {
        texts(activity.getWindow().getDecorView(), out);
    }
}
