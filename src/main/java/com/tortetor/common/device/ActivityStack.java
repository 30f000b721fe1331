/*
 * Keeps a process-wide list of open activities in the order they were added, and treats the last
 * element as the top of the stack. Activities are appended by addActivity and dropped by
 * removeActivity or the finish methods. The list is created lazily on the first add, so the
 * getters turn a null list into 0 or null. Both the instance and the list are static, and no
 * locking is done around them.
 */
package com.tortetor.common.device;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

public class ActivityStack {
  private static ActivityStack instance; //单例
  private static LinkedList<AppCompatActivity> activities; //数据实体

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public int getActivityCount() {
    // Returns 0 before any activity has been added, because the list is still null then.
    return activities == null ? 0 : activities.size();
  }

  public void addActivity(AppCompatActivity activity) {
    if (activities == null){
      activities = new LinkedList<>();
    }
    activities.add(activity);
  }

  //退出应用
  public void exitApp(Context context) {
    try {
      if (activities != null) {
        finishAllActivities();
      }
      System.exit(0);
      android.os.Process.killProcess(android.os.Process.myPid());
    } catch (Exception e) {
    }
  }

  //获取顶部的栈
  public AppCompatActivity getTopActivity() {
    try {
      return activities.getLast();
    } catch (Exception e) {
      return null;
    }
  }

  //销毁指定Activity
  public void finishActivity(AppCompatActivity activity) {
    if (activity != null) {
      if(activities != null) {
        activities.remove(activity);
      }
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  //销毁指定类名的Activity
  public void finishActivityByClass(Class<?> cls) {
    if (activities == null) return;
    // Iterates over a copy because finishActivity removes entries from the live list, which would
    // otherwise break the loop.
    for (AppCompatActivity activity : new LinkedList<>(activities)) {
      // Matches the exact runtime class only, so subclasses of cls are left running.
      if (activity.getClass().equals(cls)) {
        finishActivity(activity);
      }
    }
  }

  //销毁所有Activity
  public void finishAllActivities() {
    int size = activities.size();
    for (int i = 0; i < size; i++) {
      if (null != activities.get(i)) {
        activities.get(i).finish();
      }
    }
    activities.clear();
  }

  public void finishTopActivity() {
    AppCompatActivity activity = activities.getLast();
    finishActivity(activity);
  }

  public LinkedList<AppCompatActivity> getActivities() {
    return activities;
  }

  public AppCompatActivity getPreviousActivity() {
    try {
      // Picks the second-to-last entry, the one just below the top. With fewer than two entries or
      // a null list, the exception is caught and null is returned.
      return activities.get(activities.size() - 2);
    } catch (Exception e) {
      return null;
    }
  }

public void removeActivity(Activity activity) {
  if (activities == null || activity == null) return;
  activities.remove(activity);
}
}
