/*
 * Downloads an APK update on an IntentService worker thread and shows its progress in a status-bar
 * notification. startService packs the URL, the version code and the negative-choice flag into an
 * intent. onHandleIntent copies them into fields and calls handleUpdate, which runs the Retrofit
 * call synchronously and passes the response to its own callback. That callback clears the target
 * file's directory, streams the body to disk through writeFile2Disk and receives progress through
 * DownLoadingListener. Progress reaches setNotification only when the flag is false; on completion
 * the notification is removed and AppUpgradeHelper.installApk is called.
 */
package com.sina.anime.control.update;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.utils.FileUtils;
import com.sina.anime.utils.NumberFormatUtils;
import com.tortetor.common.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownApkService extends IntentService {

    /**
     * Matches the literal id used for flag 1, so flags 1, 2 and 3 all address the same
     * notification under the tag "NewMessage".
     */
    private static final int WEI_BO_COMIC_NOTIFICATION_ID = 1;
    private boolean isClickNegative = true;//判断用户是否点击"以后再说"，默认true是点击

    private NotificationManager nmManager;
    private NotificationCompat.Builder nmBuilder;
    /**
     * Counts progress callbacks between notification updates; it is reset to 0 each time a
     * determinate update is posted.
     */
    private int num=0;
    /**
     * The same id is passed to NotificationCompat.Builder, and the channel is deleted again when
     * the download finishes (flag 3).
     */
    private static final String NOTIFICATION_CHANNEL_ID = "1";
    private static final String NOTIFICATION_CHANNEL_NAME = "wbdmapp";

    /**
     * IntentService can perform, e.g. ACTION_DOWNLOAD
     */
    private static final String ACTION_DOWNLOAD = "intentservice.action.download";

    private static final String DOWNLOAD_URL = "downloadUrl";
    /**
     * 要升级的版本号
     */
    private static final String APK_VERSION_CODE = "version_code";
    /**
     * When this extra is absent, onHandleIntent reads false, which overrides the field's default
     * of true.
     */
    private static final String APK_NEGATIVE = "is_Negative";
    /**
     * Set for each handled intent (-1 if the extra is missing) and used to locate the APK file
     * both before writing and before install.
     */
    private long versionCode;

    public DownApkService() {
        super(DownApkService.class.getSimpleName());
    }

    /**
     * Starts this service to perform action Download with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startService(Context context, String downLoadUrl, long versionCode, boolean isNegative) {
        // Each call queues one intent; IntentService handles them one at a time on a single worker
        // thread, so two downloads never touch the shared fields at once.
        Intent intent = new Intent(context, DownApkService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(DOWNLOAD_URL, downLoadUrl);
        intent.putExtra(APK_VERSION_CODE, versionCode);
        intent.putExtra(APK_NEGATIVE, isNegative);
        context.startService(intent);
    }

    /**
     * Runs on the worker thread; a null intent or any other action is ignored, and the fields set
     * here stay in place for the callbacks below.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                final String url = intent.getStringExtra(DOWNLOAD_URL);
                versionCode = intent.getLongExtra(APK_VERSION_CODE, -1);
                isClickNegative = intent.getBooleanExtra(APK_NEGATIVE, false);
                handleUpdate(url);
            }
        }
    }

    /**
     * Performs the whole download synchronously inside onHandleIntent, so handling of the intent
     * ends only after the file is written.
     */
    private void handleUpdate(final String downUrl) {
        // When the user chose to defer, no notification is posted here, and updateProgress returns
        // early on the same flag, so installApk is not reached from this path.
        if(!isClickNegative){
            // Flag 1 posts the indeterminate bar set when the builder is created; the 100 and 0
            // only fill that first setProgress call.
            setNotification(1, 100, 0);
        }
        // Retrofit requires the base URL to end in '/'; an absolute downUrl passed through @Url
        // replaces it entirely.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://apk-download.example/")
                .build();
        DownApkApi downApkApi = retrofit.create(DownApkApi.class);
        Call<ResponseBody> call = downApkApi.downloadFile(downUrl);
        // The callback is never enqueued; it is called directly below, so onResponse and onFailure
        // run on the worker thread.
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                LogUtil.logErrorTagged("--onResponse--", response.toString());
                // The target path is derived from the version code, and the download is written to
                // that file whatever it held before.
                final File updateFile = AppUpgradeHelper.queryDownloadedApk(versionCode);
                replaceDownloadedApk(updateFile, response);
            }

            private void replaceDownloadedApk(File updateFile, Response<ResponseBody> response) {
                // An error status or a missing body leaves the existing directory untouched.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // Every file in the APK's parent directory is deleted before writing; listFiles
                // returns null when the directory is missing, which skips the loop.
                File[] files = updateFile.getParentFile().listFiles();
                if (files != null && files.length > 0) {
                    for (File item : files) {
                        FileUtils.deleteFile(item.getAbsolutePath());
                    }
                }
                writeFile2Disk(response, updateFile, (curr, total) -> updateProgress(curr, total));
            }

            private void updateProgress(int curr, int total) {
                // Both are created by setNotification; if it was never called, progress reports
                // are dropped.
                if(null == nmBuilder || null == nmManager){
                    return;
                }
                if(isClickNegative){
                    return;
                }
                // Completion is detected by equality, e.g. a 2048000-byte body reports (2048000,
                // 2048000) after its last chunk; with an unknown length, writeFile2Disk sends
                // (curr, curr) after the loop.
                if (curr == total) {
                    LogUtil.logError("下载完成了");
                    setNotification(3,total,curr);
                    File file = AppUpgradeHelper.queryDownloadedApk(versionCode);
                    AppUpgradeHelper.installApk(WeiBoAnimeApplication.gContext, file);
                } else {
                    // Throttles updates: num climbs from 0 to 50 on intermediate callbacks and
                    // only the next one posts flag 2, so the bar moves at most once every 51 reads
                    // of up to 10 KiB.
                    if(50 == num){
                        num = 0;
                        setNotification(2,total,curr);
                    }else {
                        num++;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.logError("onFailure---");
                t.printStackTrace();
                // Only an IOException from execute reaches here; stopSelf without a start id stops
                // the service even if other intents are still queued.
                stopSelf();
            }
        };
        try {
            // execute blocks until the response headers arrive; the body is then streamed inside
            // onResponse.
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /**
     * Copies the body stream to the file in reads of up to 10 KiB and reports the running byte
     * count after every write; I/O errors are logged, not thrown.
     */
    public static void writeFile2Disk(Response<ResponseBody> response,
                                      File file, DownLoadingListener progressListener) {
        long currentLength = 0;
        OutputStream os = null;
        InputStream is;

        // Returns without creating the file when there is no body stream.
        if (response == null || response.body() == null || response.body().byteStream() == null) {
            return;
        }

        // 文件的总大小
        is = response.body().byteStream();
        // OkHttp reports -1 here when the server sends no length.
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024 * 10];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                if (null != progressListener) {
                    //每次下载完都通知一下
                    progressListener.onLoading((int) currentLength, (int) totalLength);
                }
            }
            // With an unknown length, a final (curr, curr) call lets the listener see equal values
            // and treat the download as complete.
            if (totalLength < 0 && null != progressListener) {
                progressListener.onLoading((int) currentLength, (int) currentLength);
            }
        } catch (FileNotFoundException e) {
            LogUtil.logErrorTagged("FileNotFoundException---", e.getMessage());
        } catch (IOException e) {
            LogUtil.logErrorTagged("IOException---", e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still closes the
            // other.
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    LogUtil.logErrorTagged(" os.close();-IOException--", e.getMessage());
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logErrorTagged(" is.close();-IOException--", e.getMessage());
                }
            }
        }
    }

    /**
     * Acts only when the app has five or more channels: each channel other than channelID that has
     * no active notification is deleted, and the result tells whether any channel was deleted.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static boolean deleteNoNumberNotification(NotificationManager nm, String channelID) {
        boolean isDeletedNotificationChannel = false;

        List<NotificationChannel> channels = nm.getNotificationChannels();
        if (channels != null && channels.size() >= 5) {
            for (NotificationChannel value : channels) {
                if (value.getId() != null) {
                    if (!value.getId().equals(channelID)) {
                        int error = getNotificationNumbers(nm, value.getId());
                        if (error == 0) {
                            nm.deleteNotificationChannel(value.getId());
                            isDeletedNotificationChannel = true;
                        }
                    }
                }
            }
        }
        return isDeletedNotificationChannel;
    }

    /**
     * @return channelID对应通知栏中的通知数量
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static int getNotificationNumbers(NotificationManager nm, String channelId) {
        // -1 marks invalid input; deleteNoNumberNotification deletes only on 0, so such a channel
        // is kept.
        if (nm == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }
        int error = 0;
        // Counts this app's currently shown notifications whose channel id matches.
        StatusBarNotification[] barNotifications = nm.getActiveNotifications();
        for (StatusBarNotification item : barNotifications) {
            Notification notification = item.getNotification();
            if (notification != null && channelId.equals(notification.getChannelId())) {
                error++;
            }
        }
        return error;
    }

    /**
     * Flag 1 posts the initial notification, 2 updates it with determinate progress and percentage
     * text, and 3 cancels it and, on API 26+, deletes the channel; other values only create the
     * manager and builder.
     */
    public void setNotification(int flag, int maxprogress, int progress) {
        //创建通知管理
        if (nmManager == null) {
            nmManager = (NotificationManager) WeiBoAnimeApplication.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The builder is made once and then changed by later calls, so its progress stays
        // indeterminate until flag 2 replaces it.
        if (nmBuilder == null) {
            //大图标
            Bitmap largeBitmap = BitmapFactory.decodeResource(WeiBoAnimeApplication.gContext.getResources(), R.mipmap.ic_launcher);
            // Channels exist from API 26 on; IMPORTANCE_MIN with no sound or vibration keeps the
            // download notification quiet.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true);
                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                nmManager.createNotificationChannel(mChannel);
            }

            //创建消息提醒
            nmBuilder = new NotificationCompat.Builder(WeiBoAnimeApplication.gContext, NOTIFICATION_CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setLargeIcon(largeBitmap)
                    .setProgress(maxprogress, progress, true)
                    .setSmallIcon(R.drawable.push_small)
                    .setContentTitle("脑洞漫画")
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);
        }
        if (nmBuilder != null && nmManager != null) {
            if (flag == 1) {
                Notification notification = nmBuilder.build();
                nmManager.notify("NewMessage", 1, notification);
            } else if (flag == 2) {
                nmBuilder.setProgress(maxprogress, progress, false);
                // Fraction of bytes written, e.g. 512000 of 2048000 gives 0.25, which
                // NumberFormatUtils turns into the text.
                double temp = (double) progress / (double) maxprogress;
                String currProgressString = NumberFormatUtils.formattedDecimalToPercentage(temp);
                nmBuilder.setContentText("下载" + currProgressString);
                Notification builder2 = nmBuilder.build();
                nmManager.notify("NewMessage", WEI_BO_COMIC_NOTIFICATION_ID, builder2);
            } else if (flag == 3) {
                // Cancelling tag "NewMessage" with id 1 removes the notification posted by flags 1
                // and 2.
                nmManager.cancel("NewMessage", WEI_BO_COMIC_NOTIFICATION_ID);
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    nmManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
                }
            }

        }
    }

    public interface DownApkApi {
        @GET
        @Streaming
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }
}
