/*
 * Follows an update from Settings to the installer. The server offers version 9.9.9 with code
 * 99999, and the update row's NormalDialog is checked for that version's text. Its btn2 should
 * start a download service. Robolectric only records that start, so the test builds DownApkService
 * from the recorded intent and runs it itself. It then expects a VIEW activity start and a
 * non-empty APK stored for code 99999.
 */
package com.sina.anime.control.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.SettingActivity;
import com.sina.anime.ui.dialog.NormalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App update: the server offers a new version; "check for updates" in Settings shows the update
 * dialog, and "update now" downloads the APK from the server and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void updateDialogDownloadsAndInstalls() {
        StandIn.server().setAppUpgrade("9.9.9", 99999, false);
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = StandIn.launch(SettingActivity.class, null);
        // A one-second pause lets the settings screen settle before its update row is clicked.
        StandIn.waitUntil(() -> false, 1000);
        settings.findViewById(R.id.relUpdateVersion).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(settings, NormalDialog.class) != null, 10000));
        NormalDialog dialog = ProgramStart.findFragment(settings, NormalDialog.class);
        List<String> texts = new ArrayList<>();
        StandIn.texts(dialog.getView(), texts);
        assertTrue(texts.toString(), texts.contains("9.9.9版本更新啦！"));
        dialog.getView().findViewById(R.id.btn2).performClick();

        // A null here would mean the button started no download service.
        Intent download = shadowOf(app).getNextStartedService();
        assertNotNull(download);
        // handleIntent calls the service's work directly on the test thread instead of waiting for
        // Android to run it.
        Robolectric.buildIntentService(DownApkService.class, download).create().handleIntent();
        File apk = AppUpgradeHelper.queryDownloadedApk(99999);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda can't
        // assign a local variable.
        assertTrue(StandIn.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertTrue(apk.isFile() && apk.length() > 0);
    }
}
