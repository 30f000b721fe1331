package com.sina.anime.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.ui.activity.GuideActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;
import com.sina.anime.ui.fragment.GuideFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as Android runs it: the stand-in API server on loopback, the Application
 * from the manifest, the launcher activity; the privacy dialog accepted and the new-user guide
 * swiped through as a user would, on to the main screen. Prints each activity reached with the
 * texts on its screen and saves a PNG of the main screen to target/main_screen.png. Run with:
 * mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's density: the placeholder art's words are drawn at their own size
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        StandIn.server();
        StandIn.grantStartPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);

        FirstPrivacyConfirmDialog dialog = findFragment(splash, FirstPrivacyConfirmDialog.class);
        assertNotNull("privacy dialog shown", dialog);
        print("FirstPrivacyConfirmDialog", dialog.getView());
        dialog.getView().findViewById(R.id.btn2).performClick();

        Intent next = awaitMain(splash);
        assertNotNull("splash went on", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StandIn.waitUntil(() -> texts(main).size() > 8, 8000);
        View guide = main.findViewById(R.id.view1);
        if (guide != null) {
            guide.performClick(); // the first-run guide, tapped away
        }
        StandIn.waitUntil(() -> false, 1000);
        print(main);
        save(main, new File("target/main_screen.png"));
    }

    /**
     * Waits until the splash goes on to the main screen. On a first launch it opens the new-user
     * guide first: the guide is swiped to its last page and tapped away, and its result goes back
     * to the splash.
     */
    public static Intent awaitMain(Activity splash) {
        Intent[] started = new Intent[1];
        StandIn.waitUntil(() -> {
            Intent next;
            while (started[0] == null && (next = shadowOf(splash).getNextStartedActivity()) != null) {
                String name = next.getComponent() != null ? next.getComponent().getClassName() : "";
                if (name.equals(GuideActivity.class.getName()) || name.equals(MainActivity.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }, 15000);
        if (started[0] == null || !GuideActivity.class.getName().equals(started[0].getComponent().getClassName())) {
            return started[0];
        }
        GuideActivity guide = StandIn.launch(GuideActivity.class, started[0]);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        int last = pager.getAdapter().getCount() - 1;
        for (int page = 1; page <= last; page++) {
            pager.setCurrentItem(page);
        }
        StandIn.waitUntil(() -> guidePage(guide, last) != null, 2000);
        guidePage(guide, last).findViewById(R.id.guide_image).performClick();
        shadowOf(splash).receiveResult(started[0], shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        return awaitStarted(splash, MainActivity.class);
    }

    /** The view of a guide page, once the pager has made it. */
    public static View guidePage(GuideActivity guide, int position) {
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFragment && f.getArguments().getInt("postion") == position) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits until the activity starts the given one; other starts (such as a permission request) are passed over. */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        StandIn.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }, 15000);
        return started[0];
    }

    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        StandIn.texts(activity, out);
        return out;
    }

    static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    static void print(String name, View view) {
        List<String> out = new ArrayList<>();
        StandIn.texts(view, out);
        System.out.println("== " + name + ": " + String.join(" | ", out));
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
