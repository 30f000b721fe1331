/*
 * Receives callbacks from the push SDK and turns pass-through messages into local notifications.
 * onReceiveMessageData acknowledges each message with feedback code 90009, decodes the payload
 * bytes as text and parses them into a PushBean via PushBean.parsePayLoad. setNotification then
 * posts a notification whose tap opens PushTransferActivity with the bean attached. Command
 * results are dispatched by action code to the tag-result and feedback loggers. A new client id is
 * announced on RxBus as an EventPush of type 1. The NotificationManager is fetched on first use
 * and cached in a field.
 */
package com.sina.anime.gt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.rxbus.EventPush;
import com.sina.anime.ui.activity.PushTransferActivity;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.SharedPrefs;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 个推回调Service
 * <p>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {

    /**
     * Fetched lazily in setNotification and reused for later notifications on this service
     * instance.
     */
    private NotificationManager nmManager;
    /**
     * Rebuilt for every notification; the field only holds it between building and notify.
     */
    private NotificationCompat.Builder nmBuilder;
    /**
     * The same id is used for the channel created on API 26+ and for the builder; on those
     * versions they must match, or the notification is not shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "1";
    private static final String NOTIFICATION_CHANNEL_NAME = "wbdmapp";

    private void feedbackResult(FeedbackCmdMessage message) {


        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String actionid = message.getActionId();
        String result = message.getResult();
        long timestamp = message.getTimeStamp();
        String cid = message.getClientId();
        // Only logs the receipt fields; nothing is stored.
        LogUtil.logErrorTagged(TAG, "feedbackResult === appid==" + appid + "\ntaskid==" + taskid + "\nactionid==" + actionid + "\nresult==" + result + "\ntimestamp==" + timestamp + "\ncid==" + cid + "\n");
    }
    private static final String TAG = "PushIntentService";
    @Override
    public void onReceiveCommandResult(Context context, final GTCmdMessage gtCmdMessage) {
        // Each cast assumes the SDK delivers that subclass for its action code; messages with any
        // other action are ignored.
        int action = gtCmdMessage.getAction();
        // 10009: 设置标签回执, 10006: 第三方回执
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage gtTransmitMessage) {
        /**
         * @param context :当前Context上下文
         * @param gtTransmitMessage 透传数据对象
         *                          <p>
         *                          appid 应用Appid
         *                          taskid 任务ID
         *                          messageid 消息ID
         *                          payload 消息内容
         *                          pkgName  包名
         *                          clientId 客户端ID
         */
        String appid = gtTransmitMessage.getAppid();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkgName = gtTransmitMessage.getPkgName();
        String clientId = gtTransmitMessage.getClientId();
        // Acknowledges receipt before parsing, so the feedback is sent even when the payload is
        // null or not valid JSON.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90009);

        Log.e("PushIntentService", "onReceiveMessageData: " + (payload == null ? "null" : "不为null"));
        if (payload != null) {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            // A payload such as {"ct":1,"nt":"t","nm":"m"} produces a notification titled t with
            // text m.
            parsePayLoad(data);
        }
    }

    private void parsePayLoad(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            Log.e("PushIntentService", "parsePayLoad: jsonStr" + jsonStr);
            try {
                // Trimmed first so surrounding whitespace or newlines do not break parsing; text
                // that is not JSON is only logged and no notification appears.
                JSONObject jsonObject = new JSONObject(jsonStr.trim());
                PushBean parsePayLoad1 = PushBean.parsePayLoad(jsonObject);
                Log.e("PushIntentService", "parsePayLoad: PushBean" + parsePayLoad1.toString());
                setNotification(parsePayLoad1);
            } catch (JSONException e) {
                LogUtil.logErrorTagged("pushdev", "parsePayLoad: e" + e.toString());
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.logErrorTagged(TAG, "onReceiveClientId---clientid:" + clientid);
        // Tells subscribers that a client id is available; the id itself is only logged and is not
        // placed in the event.
        RxBus.post(new EventPush().sendType(1));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.logErrorTagged(TAG, "onReceiveOnlineState===" + b);
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        LogUtil.logErrorTagged(TAG, "onReceiveServicePid===");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage arg1) {
        LogUtil.logErrorTagged(TAG, "onNotificationMessageArrived==");
    }


    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage arg1) {
        LogUtil.logErrorTagged(TAG, "onNotificationMessageClicked==");
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        final String code = setTagCmdMsg.getCode();


        String text = "设置标签失败, 未知异常";
        // code must be a numeric string; Integer.valueOf throws NumberFormatException otherwise.
        switch (Integer.valueOf(code)) {
            case 0:
                // On success, sn is saved as push_tags. The marker value push_tags_empty instead
                // stores an empty string, clearing the saved tags.
                if (!StringUtils.isEmpty(sn) && sn.equals("push_tags_empty")) {
                    SharedPrefs.getInstance().putString("push_tags", "");
                } else {
                    SharedPrefs.getInstance().putString("push_tags", sn);
                }
                text = "设置标签成功";

                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, mTag 为空";
                break;

            case 20008:
                text = "还未登录成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 mTag 超过限制";
                break;
            // Codes not listed keep the default unknown-error text.
            default:
                break;
        }

        // Only the result is logged; apart from a code-0 success, nothing is persisted.
        LogUtil.logErrorTagged(TAG, "setTagResult===sn===" + sn + "\ncode===" + code + "\ntext===" + text);
    }

    private Intent getIntent(Context context, PushBean pushBean) {
        // NEW_TASK is needed because the activity is started through a PendingIntent from outside
        // any existing activity.
        Intent resultIntent = new Intent("android.intent.action.PUSH");
        resultIntent.setClass(context, PushTransferActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passed as a Serializable extra under "pushextra", the same key that
        // PreDexActivity.launch uses.
        resultIntent.putExtra("pushextra", pushBean);
        return resultIntent;
    }
    public void setNotification(final PushBean pushBean) {
        if (nmManager == null) {
            nmManager = (NotificationManager) WeiBoAnimeApplication.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent2 = getIntent(this, pushBean);
        // A random request code per notification keeps the PendingIntents distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras. It is also the
        // notification id, so each push shows separately. If two hash codes collide, the later
        // notification replaces the earlier one.
        int requestCode = UUID.randomUUID().hashCode();

        LogUtil.logErrorTagged("requestCode", "" + requestCode);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent2, PendingIntent.FLAG_UPDATE_CURRENT);


        // Decoded from the launcher icon resource each time a notification is posted.
        Bitmap largeBitmap = BitmapFactory.decodeResource(WeiBoAnimeApplication.gContext.getResources(), R.mipmap.ic_launcher);

        // Notification channels exist only from API 26. Creating a channel again with the same id
        // does not duplicate it, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);//禁止震动
            channel.setShowBadge(false);//桌面Launcher消息角标
            nmManager.createNotificationChannel(channel);
        }
        // The second setSmallIcon call replaces the first, so push_small is the icon actually
        // shown.
        nmBuilder = new NotificationCompat.Builder(WeiBoAnimeApplication.gContext, NOTIFICATION_CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(largeBitmap)
                .setSmallIcon(R.drawable.push)
                .setSmallIcon(R.drawable.push_small)
                .setColor(getResources().getColor(R.color.text_color_normal))
                .setTicker(pushBean.message)
                .setContentTitle(pushBean.title)
                .setContentText(pushBean.message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (nmBuilder != null && nmManager != null) {
            // Posts under requestCode, the same random value that keys the PendingIntent.
            nmManager.notify(requestCode, nmBuilder.build());
        }
    }

}
