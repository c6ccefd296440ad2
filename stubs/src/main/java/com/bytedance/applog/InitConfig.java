// Stand-in for the AppLog SDK (com.bytedance.applog): the configuration that AppLog.init is given.
package com.bytedance.applog;

public class InitConfig {

    private final String mAppId;
    private final String mChannel;
    private String mAppName;
    private int mUriConfig;
    private boolean mEnablePlay;

    public InitConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    /**
     * Settings only appear here, in AppLog's record; the real SDK's init acts on them.
     */
    @Override
    public String toString() {
        return "{appId=" + mAppId + ", channel=" + mChannel + ", appName=" + mAppName
                + ", uriConfig=" + mUriConfig + ", enablePlay=" + mEnablePlay + "}";
    }
}
