// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
// It works as a local push channel: initialize finds the app's GTIntentService in the manifest
// and gives it a client id kept on this device; tags, aliases and feedback are answered with the
// receipts the app waits for; transmit hands a pass-through message to the app.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> receiver;
    private String clientId;
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Set<String> tags = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        receiver = findReceiver(this.context);
        SharedPreferences prefs = this.context.getSharedPreferences("gt_push_stub", Context.MODE_PRIVATE);
        // The client id is a random UUID without dashes, kept in this app's preferences so it
        // survives restarts; the real Getui SDK gets its client id from the push server instead.
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        deliver(GTIntentService.KIND_PID, Process.myPid());
        deliver(GTIntentService.KIND_CLIENT_ID, clientId);
        deliver(GTIntentService.KIND_ONLINE, true);
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        return clientId != null && alias != null && aliases.add(alias);
    }

    /**
     * The context and the onlyThisDevice flag are ignored; the alias only leaves the local set.
     */
    public synchronized boolean unBindAlias(Context context, String alias, boolean onlyThisDevice) {
        return clientId != null && aliases.remove(alias);
    }

    /**
     * Replaces the tags; the receipt (action 10009) carries sn. Returns 0 when the request is
     * taken, 20004 before initialize.
     */
    public synchronized int setTag(Context context, Tag[] tagArray, String sn) {
        if (clientId == null) {
            return 20004;
        }
        tags.clear();
        if (tagArray != null) {
            for (Tag tag : tagArray) {
                if (tag != null && tag.getName() != null && !tag.getName().isEmpty()) {
                    tags.add(tag.getName());
                }
            }
        }
        // The receipt is sent at once and its code is always "0", as no server can refuse the
        // tags.
        deliver(GTIntentService.KIND_COMMAND, new SetTagCmdMessage(sn, "0", appId(), pkg(), clientId));
        return 0;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) {
            return false;
        }
        // The messageId is ignored and the receipt's result is always "ok".
        deliver(GTIntentService.KIND_COMMAND, new FeedbackCmdMessage(taskId, String.valueOf(actionId), "ok",
                System.currentTimeMillis(), appId(), pkg(), clientId));
        return true;
    }

    /**
     * Hands a pass-through message with this payload to the app, as the push server would.
     */
    public synchronized boolean transmit(String taskId, String messageId, byte[] payload) {
        if (clientId == null) {
            return false;
        }
        return deliver(GTIntentService.KIND_TRANSMIT, new GTTransmitMessage(taskId, messageId, payload, appId(), pkg(), clientId));
    }

    public synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }

    private String appId() {
        return pkg();
    }

    private String pkg() {
        return context == null ? null : context.getPackageName();
    }

    private boolean deliver(int kind, Serializable value) {
        if (context == null || receiver == null) {
            return false;
        }
        Intent intent = new Intent(context, receiver);
        intent.putExtra(GTIntentService.EXTRA_KIND, kind);
        intent.putExtra(GTIntentService.EXTRA_VALUE, value);
        return context.startService(intent) != null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends GTIntentService> findReceiver(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    try {
                        Class<?> cls = Class.forName(service.name);
                        if (GTIntentService.class.isAssignableFrom(cls)) {
                            return (Class<? extends GTIntentService>) cls;
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
