// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk.message;

/**
 * Receipt of PushManager.sendFeedbackMessage (action 10006).
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10006;
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    /**
     * PushManager builds this receipt itself, at once; the real SDK gets it back from the push
     * server.
     */
    public FeedbackCmdMessage(String taskId, String actionId, String result, long timeStamp, String appid, String pkgName, String clientId) {
        super(ACTION, appid, pkgName, clientId);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
