// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
// The app's receiver subclasses it; PushManager hands it its messages through startService, and
// onHandleIntent passes each to the matching callback.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String EXTRA_KIND = "gt_kind";
    static final String EXTRA_VALUE = "gt_value";
    static final int KIND_PID = 1;
    static final int KIND_CLIENT_ID = 2;
    static final int KIND_ONLINE = 3;
    static final int KIND_COMMAND = 4;
    static final int KIND_TRANSMIT = 5;
    static final int KIND_NOTIFICATION_ARRIVED = 6;
    static final int KIND_NOTIFICATION_CLICKED = 7;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        // In this stub only PushManager sends these intents, and it never sends kinds 6 or 7, so
        // the notification callbacks are not reached from it; the real service also reports
        // notifications the push server showed.
        switch (intent.getIntExtra(EXTRA_KIND, 0)) {
            case KIND_PID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_VALUE, 0));
                break;
            case KIND_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_VALUE));
                break;
            case KIND_ONLINE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_VALUE, false));
                break;
            case KIND_COMMAND:
                onReceiveCommandResult(context, (GTCmdMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_TRANSMIT:
                onReceiveMessageData(context, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
