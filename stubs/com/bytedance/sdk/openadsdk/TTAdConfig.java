// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk;

/**
 * Settings are stored, but this stub has no getters to read them; the real TTAdConfig has getters
 * such as getAppId and getAppName.
 */
public class TTAdConfig {
    private String appId;
    private String appName;
    private boolean useTextureView;
    private int titleBarTheme;
    private boolean allowShowNotify = true;
    private boolean allowShowPageWhenScreenLock;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;
    private boolean asyncInit;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder asyncInit(boolean async) {
            config.asyncInit = async;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
