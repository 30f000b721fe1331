/*
 * Launches an activity for one download and, when it runs, gathers that download's name, icon, a
 * type string and a size value, then passes them with the listener to j.r(). The static a(int, m)
 * stores the listener in b and starts the activity with type 6 and the download id; the instance
 * a() reads those extras back and falls back to a(int) when the download record or its package
 * archive cannot be read. Since b is static, a later launch replaces the listener of an earlier
 * one.
 */
package com.ss.android.downloadlib.guide.install;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.a.j;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.socialbase.appdownloader.c.m;
import com.ss.android.socialbase.appdownloader.d_2;
import com.ss.android.socialbase.downloader.downloader.g;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallGuideActivity extends TTDelegateActivity {

    /**
     * Set by each static launch and read by both a() and a(int), shared across all instances.
     */
    private static m b;

    public static void a(int downloadId, @NonNull m downloadListener) {
        InstallGuideActivity.b = downloadListener;
        Intent intent = new Intent(j.a(), InstallGuideActivity.class);
        // This flag lets startActivity run from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 6);
        intent.putExtra("download_info_id", downloadId);
        j.a().startActivity(intent);
    }

    @Override
    protected void a() {
        if (null == a) {
            a = getIntent();
        }
        Drawable icon = null;
        int type = a.getIntExtra("type", 0);
        // Only type 6, the value the static launcher writes, is handled; any other or missing
        // type, read as 0, does nothing.
        if (type == 6) {
            int downloadId = a.getIntExtra("download_info_id", 0);
            String downloadType = b(downloadId);
            long downloadSize = com.ss.android.downloadlib.f.d.m(downloadId);
            com.ss.android.socialbase.downloader.g.c downloadModel = g.a(j.a()).h(downloadId);
            // Without a download record there is nothing to show, so the failure path in a(int)
            // runs and j.r() is never called.
            if (downloadModel == null) {
                a(downloadId);
                return;
            }
            String appName = downloadModel.h();
            // The name starts as the record's h() value, which is also the file name inside k();
            // it is replaced by the package label only if that file exists and parses.
            File apkFile = new File(downloadModel.k(), downloadModel.h());
            // If the file is missing, the record's name is kept with a null icon and the flow
            // still continues.
            if (apkFile.exists()) {
                PackageManager packageManager = j.a().getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // Parse errors are swallowed, leaving packageInfo null so the else branch
                    // takes the failure path.
                    packageInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            d_2.a());
                } catch (Exception e) {
                    //ignore
                }
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing publicSourceDir at the archive lets loadLabel and
                    // getApplicationIcon read resources from the uninstalled APK.
                    appInfo.publicSourceDir = apkFile.getAbsolutePath();
                    appName = appInfo.loadLabel(packageManager).toString();
                    icon = packageManager.getApplicationIcon(appInfo);
                } else {
                    a(downloadId);
                    return;
                }
            }
            c.b();
            j.r().a(this, downloadId, appName, icon, downloadType, downloadSize, b);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        j.r().a();
    }

    private void a(int downloadId) {
        // With a listener registered, it handles the failure; otherwise the download id is packed
        // into a JSON string and sent through j.g() with 6.
        if (b != null) {
            b.a();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("download_info_id", downloadId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            j.g().a(null, new com.ss.android.socialbase.downloader.e.a_2(0, jsonObject.toString()), 6);
        }
    }

    private String b(int downloadId) {
        String downloadType = "";
        // The first matching check decides which lookup supplies the string; when none matches,
        // the result stays empty.
        if (com.ss.android.socialbase.downloader.m.g.b()) {
            downloadType = com.ss.android.downloadlib.f.d.f(downloadId);
        } else if (com.ss.android.socialbase.downloader.m.g.d()) {
            downloadType = com.ss.android.downloadlib.f.d.g(downloadId);
        } else if (com.ss.android.socialbase.downloader.m.g.c()) {
            downloadType = com.ss.android.downloadlib.f.d.h(downloadId);
        } else if (com.ss.android.socialbase.downloader.m.g.a()) {
            downloadType = com.ss.android.downloadlib.f.d.i(downloadId);
        }
        return downloadType;
    }

}
