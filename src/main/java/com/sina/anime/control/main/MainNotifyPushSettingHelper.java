/*
 * Offers a dialog asking the user to turn notifications on when they are off and more than 24
 * hours have passed since the stored time. The dialog goes through DialogQueue, its second button
 * opens the system push settings, and dismissing it stores the current time, so the prompt waits
 * another day.
 */
package com.sina.anime.control.main;

import android.content.DialogInterface;
import android.view.View;

import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.gt.PushUtils;
import com.sina.anime.ui.dialog.NormalDialog;
import com.tortetor.common.utils.SharedPrefs;

public class MainNotifyPushSettingHelper {
    public static void checkNotifySetting(final BaseActivity activity) {
        long lastShowTime = SharedPrefs.getInstance().getLong("SETTING_NOTIFY_TIME");
        // 60 * 60 * 1000 * 24 = 86,400,000 ms; the time is written only on dismiss, so a shown but
        // undismissed dialog does not restart the wait.
        boolean needCheck = (System.currentTimeMillis() - lastShowTime) > (60 * 60 * 1000*24); //24小时
        final boolean[] clickOk = {false};
        if (!PushUtils.isNotificationEnabled(activity) && needCheck) {
            NormalDialog.Setting setting = new NormalDialog.Setting();
            setting.text1 = "主人,现在打开推送";
            setting.text2 = "第一时间获取精彩作品上架通知哦！";
            setting.showRightClose = false;
            setting.showBottomClose = false;
            setting.btn1 = "下次再说";
            setting.btn2 = "打开推送";
            BaseDialog dialog = NormalDialog.newInstance(setting, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOk[0] = true;
                    PushUtils.goToPushSettingPage(activity);
                }
            });
            DialogQueue.getInstance().add(dialog).show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SharedPrefs.getInstance().putLong("SETTING_NOTIFY_TIME", System.currentTimeMillis());
                }
            });
        }
    }
}
