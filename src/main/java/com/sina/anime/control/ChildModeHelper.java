/*
 * Runs child-mode checks against ModeLockManager. One check opens the password screen when the
 * allowed time has run out. The other queues the child-mode dialog for logged-in users. A 500 ms
 * throttle keeps the time check from firing repeatedly.
 */
package com.sina.anime.control;

import android.content.Context;
import android.os.SystemClock;

import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.ChildPswActivity;
import com.sina.anime.ui.dialog.ChildModeDialog;
import com.tortetor.common.lock.ModeLockManager;

public class ChildModeHelper {
    private static long lastClickTime;

    /**
     * 500毫秒内重复调用判断为是，刷新过快
     */
    public static synchronized boolean isFastClick() {
        // uptimeMillis is monotonic. Example: calls at 1000, 1300 and 1600 ms return false, true,
        // false, because a rejected call does not move lastClickTime.
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 <= timeD &&  timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 检测儿童模式超时
     */
    public static void checkChildOverTime(Context context){

        if(isFastClick()){
            return;
        }

        // Over time means the current moment is outside the allowed time lock.
        boolean isChildOverTime = !ModeLockManager.getInstance().isWithinTimeLock();
        if(isChildOverTime){
            ChildPswActivity.newInstance(context, 6);
        }

    }

    /**
     * 显示儿童弹出框
     */
    public static void showChildModeDialog(){
        boolean isSet = ModeLockManager.getInstance().isModeLockActive();
        boolean isShow = ModeLockManager.getInstance().isShowStatus();
        boolean isLock = ModeLockManager.getInstance().isInLockPeriod();
        // Both branches need a logged-in user with the show status set. If the mode is not yet set
        // up, newInstance(true) is shown; if it is set up and in the lock period,
        // newInstance(false) is shown; any other state shows nothing.
        if(LoginHelper.isLogin() && isShow){
            if(!isSet){
                ChildModeDialog mDialog = ChildModeDialog.newInstance(true);
                DialogQueue.getInstance().add(mDialog, DialogPriority.HIGH).show();
            }else if(isLock){
                ChildModeDialog mDialog = ChildModeDialog.newInstance(false);
                DialogQueue.getInstance().add(mDialog, DialogPriority.HIGH).show();
            }
        }
    }
}
