// Stand-in for the Sigmob (WindAd) SDK's start options: the app id and app key.
package com.sigmob.windad;

public class WindAdOptions {

    final String mAppId;
    final String mAppKey;

    public WindAdOptions(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }
}
