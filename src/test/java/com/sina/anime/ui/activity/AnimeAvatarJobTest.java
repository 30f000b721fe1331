/*
 * Drives the anime-avatar screen from a fresh phone user to a changed avatar, tapping the chat
 * buttons in the order the screen reveals them. The screen's outside requests (the gallery pick
 * and the crop) are never run for real: `started` takes them from the shadow activity's queue, and
 * the test answers them with `receiveResult`. The crop is run by launching UCropActivity with the
 * screen's own intent and forwarding its result. `tap` and `started` both poll through
 * `StandIn.waitUntil`, so each step waits for the screen to reach it before acting.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.sina.anime.PhoneUser;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.anime.AnimeAvatarLockDialog;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Anime avatar camera: a phone user answers the chat, picks "no mask" and a gallery photo
 * (cropped square), unlocks the free style, gets the server's anime picture and sets it as avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeAvatarJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void makesAnAnimeAvatarFromAGalleryPhoto() throws Exception {
        PhoneUser.register("13800000033");
        // Read before any avatar change so the final wait can see it differ; that wait calls
        // equals on it, so it relies on a registered user having a non-null avatar.
        String oldAvatar = LoginHelper.getUserAvatar();
        StandIn.grantStartPermissions();
        AnimeAvatarActivity screen = StandIn.launch(AnimeAvatarActivity.class, null);
        ViewGroup buttons = screen.findViewById(R.id.btnGroup);
        tap(buttons, R.id.btn);      // start
        // The same id is tapped twice because each chat question shows its first answer under
        // `btn1`; `tap` waits for the next question's button to show before clicking.
        tap(buttons, R.id.btn1);     // first answer to each question
        tap(buttons, R.id.btn1);
        tap(buttons, R.id.noMarks);  // no mask
        tap(buttons, R.id.btn2);     // from the gallery

        // `started` drains every request queued so far, so a request the screen issued before this
        // one is discarded here.
        ShadowActivity.IntentForResult pick = started(screen, i -> Intent.ACTION_PICK.equals(i.intent.getAction()));
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG file lets the crop activity decode the picked Uri; at 300×200 the picture
            // is not square, so the crop has something to cut.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // `receiveResult` matches the reply to the request by its intent, so the screen's
        // `onActivityResult` sees the request code it used for the pick.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop request is matched by the class name of its explicit component, not by an
        // action.
        ShadowActivity.IntentForResult crop = started(screen, i -> i.intent.getComponent() != null
                && UCropActivity.class.getName().equals(i.intent.getComponent().getClassName()));
        // Launching with the screen's own intent hands the cropper the source Uri and the options
        // the screen set.
        UCropActivity cropper = StandIn.launch(UCropActivity.class, crop.intent);
        assertTrue(StandIn.waitUntil(cropper::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Forwards the cropper's own code and data, as the framework would when it finishes.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        tap(screen.findViewById(R.id.recyclerView), R.id.lockHt); // the style's unlock (free without a mask)
        // The boolean is ignored here; the null check after the next lookup is the real assertion.
        StandIn.waitUntil(() -> ProgramStart.findFragment(screen, AnimeAvatarLockDialog.class) != null, 2000);
        AnimeAvatarLockDialog unlock = ProgramStart.findFragment(screen, AnimeAvatarLockDialog.class);
        assertNotNull(unlock);
        unlock.getView().findViewById(R.id.btn).performClick();
        // `btn2` is reused: at this stage of the chat it is the set-avatar button, not the gallery
        // one.
        tap(buttons, R.id.btn2);     // set as my avatar
        // The latest toast is a CharSequence; String.valueOf makes it a String so equals can
        // match, and gives "null" while no toast has been shown.
        assertTrue(StandIn.waitUntil(() -> "头像设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertTrue(StandIn.waitUntil(() -> !oldAvatar.equals(LoginHelper.getUserAvatar()), 10000));
    }

    /** Waits for the shown view and taps it. */
    private static void tap(View parent, int id) {
        // The message names the view's resource entry, so a timeout says which button never
        // appeared; isShown also needs every ancestor visible.
        assertTrue("view " + parent.getResources().getResourceEntryName(id),
                StandIn.waitUntil(() -> parent.findViewById(id) != null && parent.findViewById(id).isShown(), 15000));
        parent.findViewById(id).performClick();
    }

    /**
     * Returns the request matching `which`; when several in one drained batch match, the last one
     * wins, because each match overwrites the slot.
     */
    private static ShadowActivity.IntentForResult started(Activity activity, Predicate<ShadowActivity.IntentForResult> which) {
        // A one-element array lets the lambda store its find, since a lambda cannot assign a local
        // variable.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        StandIn.waitUntil(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (which.test(next)) {
                    found[0] = next;
                }
            }
            // Polling stops at the first pass that found a match; later requests stay queued for
            // the next call.
            return found[0] != null;
        }, 15000);
        // `waitUntil`'s result is ignored, so this assertion is what fails the test on a timeout.
        assertNotNull(found[0]);
        return found[0];
    }
}
