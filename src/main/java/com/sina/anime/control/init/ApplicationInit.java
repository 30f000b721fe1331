/*
 * Runs app startup in two stages. init always registers activity tracking with AppManager, sets up
 * the Sugar database, the first-run wifi preference and SdkStartup. It then either calls init2 or
 * only pre-initialises Umeng, depending on the "is_show_first_privacy_dialog" preference. init2
 * starts the remaining SDKs (crash reporting, analytics, sharing, deep links, ads, push) at most
 * once per application object, guarded by the init2 flag on WeiBoAnimeApplication. Startup and
 * init2 each log their elapsed time.
 */
package com.sina.anime.control.init;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.sdk.startup.SdkStartup;
import com.orm.SchemaGenerator;
import com.orm.SugarContext;
import com.orm.SugarDb;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.igexin.sdk.PushManager;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.microquation.linkedme.android.LinkedME;
import com.mob.MobSDK;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MiddleActivity;
import com.sina.anime.utils.AppUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.tortetor.ad.AdManager;
import com.tortetor.common.stat.umeng.UmengHelper;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.SharedPrefs;

public class ApplicationInit {
    public static void init(Application application) {
        LogUtil.startTiming();
        // Registered first so activities created from here on are tracked before any SDK asks
        // AppManager for the current activity.
        initAppManager(application);
        LoadedApkHuaWei.hookHuaWeiVerifier(application);
        initSugar(application);
        initWifi();
        SdkStartup.init(application);
        LogUtil.logElapsed("application init");

        // Decides between full SDK startup and Umeng pre-initialisation only.
        if (SharedPrefs.getInstance().getBoolean("is_show_first_privacy_dialog")) {
            //有授权，继续初始化sdk
            init2(application);
        } else {
            //没有授权，预初始化sdk
            preInitUmeng(application);
        }
    }

    public static void init2(Application application) {
        LogUtil.startTiming();
        // Requires the application to be a WeiBoAnimeApplication; any other type throws
        // ClassCastException here.
        WeiBoAnimeApplication app = (WeiBoAnimeApplication) application;
        if (app.init2) {
            return;
        }
        // Set before the SDK calls, so if one of them throws, a later init2 call returns early and
        // does not retry the rest.
        app.init2 = true;

        initBugly(application);
        // Runs after initBugly and relies on initAppManager from init, because initUmeng reads
        // AppManager's current activity.
        initUmeng(application);
        MobSDK.init(application);
        initLinkedME(application);
        initCPM(application);
        initDatarangers(application);
        initTalkingData(application);
        initPush(application);
        LogUtil.logElapsed("application init2");
    }

    private static void initAppManager(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Only BaseActivity instances are added, while removal below accepts any
                // AppCompatActivity.
                if (activity instanceof BaseActivity) {
                    AppManager.getAppManager().addActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (activity instanceof AppCompatActivity) {
                    AppManager.getAppManager().removeActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity.isFinishing()) {
                    // A finishing activity is removed at pause, before onActivityDestroyed removes
                    // it again.
                    AppManager.getAppManager().removeActivity(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }

    private static void initBugly(Application application) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(AppUtils.getChannelName());
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private static void initCPM(Context context) {
        AdManager.init(context);
    }

    private static void initDatarangers(Application application) {
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", AppUtils.getChannelName());
        // The unique user ID is set before AppLog.init, and only for phone-login users.
        if (LoginHelper.isTelLogin()) {
            AppLog.setUserUniqueID(LoginHelper.getUserId());
        }
        config.setAutoStart(true);
        AppLog.init(application, config);
    }

    public static void testUMeng(Context context) {
    }

    public static void initLinkedME(Application application) {
        // The no-argument getInstance returning null means the instance was never created, which
        // keeps this to a single setup.
        if (LinkedME.getInstance() == null) {
            LinkedME.getInstance(application, "YOUR_LINKEDME_KEY");
            LinkedME.getInstance().setImmediate(false);
            // Deep links are routed to MiddleActivity, and setImmediate(false) is passed before
            // any link is handled.
            LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        }
    }

    public static void initPush(Application application) {
        try {
            // Push setup failures are printed and swallowed so the rest of startup continues.
            PushManager.getInstance().initialize(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initSugar(Application application) {
        SugarContext.init(application);
        // 初始化数据库并建表
        new SchemaGenerator(application).createDatabase(new SugarDb(application).getDB());
    }

    private static void initTalkingData(Application application) {
        // TalkingData logging is off and it reports uncaught exceptions, while Umeng's crash
        // catching is turned off in initUmeng.
        TCAgent.LOG_ON = false;
        TCAgent.init(application, "YOUR_TALKINGDATA_APP_ID", AppUtils.getChannelName());
        TCAgent.setReportUncaughtExceptions(true);
    }

    private static void initUmeng(Application application) {
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", AppUtils.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, null);
        testUMeng(application);
        // Umeng does not catch uncaught exceptions, encryption is enabled and page views are
        // collected in LEGACY_MANUAL mode.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UmengHelper.init(AppManager.getAppManager().currentActivity(), true);
    }

    private static void initWifi() {
        // Sets isWifiDownLoad to true only on the first run; the initWifi marker keeps later
        // launches from overwriting the stored value.
        if (!SharedPrefs.getInstance().getBoolean("initWifi")) {
            SharedPrefs.getInstance().putBoolean("isWifiDownLoad", true);
            SharedPrefs.getInstance().putBoolean("initWifi", true);
        }
    }

    private static boolean isAppProcess(Context context) {
        // Looks up this process's name by pid; if the pid is not listed, the name stays empty and
        // the method returns true.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        // Only a name containing ":pushservice" counts as not the app process.
        if (!TextUtils.isEmpty(processName) && processName.contains(":pushservice")) {
            return false;
        }
        return true;
    }

    private static void preInitUmeng(Application application) {
        // Without consent only preInit is called; full UMConfigure.init waits for init2.
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", AppUtils.getChannelName());
    }
}
