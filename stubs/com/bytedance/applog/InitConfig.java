// Stand-in for ByteDance AppLog (com.bytedance.applog): the service isn't rebuilt, nothing is sent.
package com.bytedance.applog;

/**
 * AppLog start-up settings: app id, channel and whether it starts on init.
 */
public class InitConfig {
    private final String appId;
    private final String channel;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }
}
