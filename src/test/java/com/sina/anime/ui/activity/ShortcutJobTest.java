/*
 * Checks the two dynamic shortcuts the main screen publishes and what each one opens. The test
 * reads the shortcuts from the system ShortcutManager and replays each shortcut's own intent into
 * ShortcutActivity, as a launcher would. It then follows the intents that activity starts:
 * MainActivity again, rebuilt to check that it lands on the follow tab, or the web page with the
 * welfare address.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home-screen shortcuts: the main screen installs "我的书架" and "免费领取会员!"; the first opens
 * the follow tab, the second the welfare web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void shortcutsOpenTheShelfAndTheWelfarePage() {
        StandIn.server();
        MainActivity main = StandIn.launch(MainActivity.class, null);
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Shortcuts are published some time after launch, so the test polls for up to 10 s until
        // both are there, rather than reading them at once.
        assertTrue(StandIn.waitUntil(() -> shortcuts.getDynamicShortcuts().size() == 2, 10000));
        List<ShortcutInfo> list = shortcuts.getDynamicShortcuts();
        // Order matters: index 0 must be the shelf and index 1 the welfare shortcut, which the
        // launches below rely on.
        assertEquals("我的书架", list.get(0).getShortLabel().toString());

        ShortcutActivity shelf = StandIn.launch(ShortcutActivity.class, list.get(0).getIntent());
        Intent followTab = ProgramStart.awaitStarted(shelf, MainActivity.class);
        assertNotNull(followTab);
        MainActivity reopened = StandIn.launch(MainActivity.class, followTab);
        // Position 1 is the follow tab; the rebuilt main screen switches to it from the forwarded
        // intent.
        assertTrue(StandIn.waitUntil(() -> reopened.getCurrentPosition() == 1, 5000));

        ShortcutActivity gift = StandIn.launch(ShortcutActivity.class, list.get(1).getIntent());
        Intent web = ProgramStart.awaitStarted(gift, WebViewActivity.class);
        assertNotNull(web);
        assertTrue(web.getStringExtra(WebViewActivity.WEB_URL).contains("hidden_welfare"));
        // Both shortcut screens only forward and finish, so neither stays open behind the page it
        // started.
        assertTrue(shelf.isFinishing() && gift.isFinishing());
    }
}
