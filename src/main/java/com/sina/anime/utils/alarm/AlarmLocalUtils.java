package com.sina.anime.utils.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sina.anime.R;

import java.util.Calendar;

/**
 * 本地通知消息: a daily reminder set from the main screen. The alarm wakes AlarmReceiver
 * (declared in the manifest), which posts a notification that opens the app.
 */
public class AlarmLocalUtils {

    /**
     * Hour of day (local time) the reminder goes off.
     */
    private static final int ALARM_HOUR = 20;
    private static final int REQUEST_CODE = 1001;
    private static final int NOTIFICATION_ID = 1001;
    private static final String NOTIFICATION_CHANNEL_ID = "local_alarm";
    private static final String NOTIFICATION_CHANNEL_NAME = "本地通知";

    /**
     * Sets the daily alarm for the next ALARM_HOUR:00. Calling it again on every start replaces the
     * earlier alarm, because the PendingIntent is the same.
     */
    public static void setupAlarm(Context context, AlarmManager alarmManager) {
        if (alarmManager == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, ALARM_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        // Inexact and not waking the device: the reminder may come a little late.
        alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private static int immutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Posts the reminder; tapping it starts the app from its launcher activity.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (manager == null || launch == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.push_small)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("今天的漫画已经准备好了，快来看看吧")
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            // One id: a reminder not yet read is replaced, not stacked.
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
