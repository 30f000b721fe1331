package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: a comicreader:// link reaches SchemeProcessActivity; with the app closed it goes
 * through the splash and the main screen to the comic's detail page; with the app running a topic
 * link opens the topic list at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private SchemeProcessActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // The BROWSABLE category matches the link the way a browser sends it, so resolving fails
        // unless the handler's filter accepts web-origin links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeProcessActivity.class.getName(), target.activityInfo.name);
        // Resolving only names the handler; making the intent explicit lets it be launched as that
        // activity.
        intent.setClassName(app, target.activityInfo.name);
        SchemeProcessActivity scheme = StandIn.launch(SchemeProcessActivity.class, intent);
        // The activity passes the link on and finishes during launch.
        assertTrue(scheme.isFinishing());
        return scheme;
    }

    @Test
    public void linkOpensTheComicDetail() {
        StandIn.server();
        StandIn.grantStartPermissions();
        SchemeProcessActivity link = open("comicreader://open?click_type=108&object_id=103");
        // With no main screen yet, the link is carried to the splash rather than opened directly.
        Intent splashIntent = ProgramStart.awaitStarted(link, SplashActivity.class);
        assertNotNull("app closed: the splash starts with the link", splashIntent);
        SplashActivity splash = StandIn.launch(SplashActivity.class, splashIntent);
        // The splash shows the privacy dialog first; its btn2 lets start-up go on to the main
        // screen.
        ProgramStart.findFragment(splash, FirstPrivacyConfirmDialog.class).getView().findViewById(R.id.btn2).performClick();
        Intent mainIntent = ProgramStart.awaitMain(splash);
        MainActivity main = StandIn.launch(MainActivity.class, mainIntent);
        Intent detail = ProgramStart.awaitStarted(main, ComicDetailActivity.class);
        assertNotNull("the main screen opens the linked comic", detail);
        // The object_id of the link arrives as the COMIC_ID extra.
        assertEquals("103", detail.getStringExtra("COMIC_ID"));

        // With the app running a topic link opens its list at once.
        link = open("comicreader://open?click_type=112&location_en=app_jisu_recommend_hot&location_cn=%E4%BA%BA%E6%B0%94");
        Intent topic = ProgramStart.awaitStarted(link, MoreActivity.class);
        assertNotNull(topic);
        assertEquals("app_jisu_recommend_hot", topic.getStringExtra("LOCATION_EN"));
        // The percent-encoded location_cn in the link arrives decoded as "人气".
        assertEquals("人气", topic.getStringExtra("LOCATION_CN"));
    }
}
