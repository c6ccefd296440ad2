// Stand-in for the Kuaishou ad SDK (com.kwad): the SDK's init config and its builder.
package com.kwad.sdk;

public class SdkConfig {

    public final String appId;
    public final String appName;
    public final boolean showNotification;
    public final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.mAppId;
        appName = builder.mAppName;
        showNotification = builder.mShowNotification;
        debug = builder.mDebug;
    }

    public static class Builder {
        private String mAppId;
        private String mAppName;
        private boolean mShowNotification;
        private boolean mDebug;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            mShowNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
