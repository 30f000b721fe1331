/*
 * Inflates every layout found under the app's own src/main/res/layout on an AppCompat activity
 * themed with AppTheme. Each failure is collected with its deepest cause, and the test asserts the
 * list is empty, so one run reports every broken layout.
 */
package com.sina.anime.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the code inflates (screens, dialogs, list items) inflates with its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // R.layout also holds library layouts, so only names with a file under src/main/res/layout
        // are tried. This relies on the working directory being the module.
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            int id = field.getInt(null);
            try {
                // Inflating with attachToRoot false throws InflateException for a <merge> root, so
                // the inner catch retries attached to a throwaway FrameLayout.
                try {
                    inflater.inflate(id, new FrameLayout(activity), false);
                } catch (InflateException merge) {
                    // a <merge> layout goes into its owner view
                    inflater.inflate(id, new FrameLayout(activity), true);
                }
            } catch (Throwable t) {
                Throwable cause = t;
                // Walks to the innermost cause, since inflation wraps the real error in outer
                // exceptions.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + cause);
            }
        }
        // The joined list is the assertion message, so a failure names every layout that broke.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
