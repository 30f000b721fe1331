/*
 * Wraps a shared activity stack so the rest of the app can track, query and finish open activities
 * and shut the app down. getAppManager creates the wrapper and binds the stack on its first call,
 * and every other method hands its work to that stack. The find methods scan the stack from index
 * 0 and return the first activity of the wanted type, or null. getCurrentClassName turns the top
 * activity into a page name, using the selected tab when the top is the main screen.
 */
package com.sina.anime.control.app;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.base.BaseActivity;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.ui.fragment.NewFanFragment;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.umeng.analytics.MobclickAgent;
import com.tortetor.common.base.AppController;
import com.tortetor.common.device.ActivityStack;

import java.util.LinkedList;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
    /**
     * Set together with appManager on the first getAppManager call, and null until then.
     */
    private static ActivityStack instance;
    private static AppManager appManager;
    private AppManager() {
    }
    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // The check is on the stack field, so both fields are filled in the same call and every
        // later call returns the same wrapper.
        if (instance == null) {
            appManager = new AppManager();
            instance = ActivityStack.getInstance();
        }
        return appManager;
    }

    public int activityStackSize() {
        return instance.getActivityCount();
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(AppCompatActivity activity) {
        instance.addActivity(activity);
    }

    /**
     * 退出应用程序
     */
    public void appExit(Context context) {
        // The shared controller is stopped and released first, then the analytics agent is told
        // the process is ending, and only then does the stack exit the app, so the earlier steps
        // run while activities still exist.
        AppController.getInstance().stop();
        AppController.getInstance().release();
        MobclickAgent.onKillProcess(context.getApplicationContext());
        instance.exitApp(context);
    }

    /**
     * 获取当前Activity
     */
    public AppCompatActivity currentActivity() {
        return instance.getTopActivity();
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        instance.finishActivityByClass(cls);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        instance.finishAllActivities();
    }

    /**
     * 结束当前Activity
     */
    public void finishCurrentActivity() {
        instance.finishTopActivity();
    }

    public LinkedList<AppCompatActivity> getActivityStack() {
        return instance.getActivities();
    }

    /**
     * 得到ComicDetailActivity
     */
    public ComicDetailActivity getComicDetailActivity() {
        // An empty stack returns null at once. Otherwise indices from 0 up to the count are
        // checked in order and the first ComicDetailActivity wins, so with two open the one at the
        // lower index is returned.
        if (instance.getActivityCount() == 0) {
            return null;
        }
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof ComicDetailActivity) {
                ComicDetailActivity ceritificationActivity = (ComicDetailActivity) activity;
                return ceritificationActivity;
            }
        }
        return null;
    }

    public String getCurrentClassName() {
        // Only a BaseActivity on top gives a name; a null top or any other activity type gives
        // null.
        if (getAppManager().currentActivity() != null && getAppManager().currentActivity() instanceof BaseActivity) {
            BaseActivity currentActivity = (BaseActivity) getAppManager().currentActivity();
            String pathName = currentActivity.getPageName();
            // For the main screen the name comes from the selected tab, not from getPageName.
            // Position 0 yields RecommendFragment's simple name, and any other position, such as
            // 2, yields NewFanFragment's.
            if (currentActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) currentActivity;
                if (mainActivity.getCurrentPosition() != 0) {
                    return NewFanFragment.class.getSimpleName();
                } else {
                    return RecommendFragment.class.getSimpleName();
                }
            }
            return pathName;
        }
        return null;
    }

    /**
     * 获取阅读页ReaderActivity
     */
    public ReaderActivity getListReaderActivity() {
        if (instance.getActivityCount() == 0) {
            return null;
        }
        // Same first-match scan as getComicDetailActivity, looking for a ReaderActivity.
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof ReaderActivity) {
                ReaderActivity listReaderActivity = (ReaderActivity) activity;
                return listReaderActivity;
            }
        }
        return null;
    }

    /**
     * Returns false in every case.
     */
    public boolean hasAggMainActivity() {
        return false;
    }

    /**
     * 获取MainActivity
     */
    public MainActivity getMainActivity() {
        if (instance.getActivityCount() == 0) {
            return null;
        }
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                return mainActivity;
            }
        }
        return null;
    }

    /**
     * 获取MainActivity2
     */
    public MainActivity getMainActivity2() {
        if (instance.getActivityCount() == 0) {
            return null;
        }
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                return mainActivity;
            }
        }
        return null;
    }

    /**
     * 获取启动页
     */
    public SplashActivity getSplashActivity() {
        if (instance.getActivityCount() == 0) {
            return null;
        }
        // Same first-match scan, looking for the splash screen.
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof SplashActivity) {
                SplashActivity activity1 = (SplashActivity) activity;
                return activity1;
            }
        }
        return null;
    }

    public boolean hasMainActivity() {
        if (instance.getActivityCount() == 0) {
            return false;
        }
        // True as soon as a MainActivity is found at any index; an empty stack gives false.
        for (int i = 0; i < instance.getActivityCount(); i++) {
            Activity activity = instance.getActivities().get(i);
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回前一个Activity
     */
    public AppCompatActivity preActivity() {
        return instance.getPreviousActivity();
    }

    public void removeActivity(Activity activity) {
        instance.removeActivity(activity);
    }

    /**
     * Finishes one given activity instance, whereas the Class overload goes by type.
     */
    public void finishActivity(AppCompatActivity notificationActivity) {
        instance.finishActivity(notificationActivity);
    }
}
