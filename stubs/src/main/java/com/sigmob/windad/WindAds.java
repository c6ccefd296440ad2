// Stand-in for the Sigmob (WindAd) SDK's entry: keeps the app id and key it is started with.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WindAds {

    private static WindAds sInstance;

    WindAdOptions mOptions;

    public static WindAds sharedAds() {
        if (sInstance == null) {
            sInstance = new WindAds();
        }
        return sInstance;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        Log.d(StandIn.TAG, "startWithOptions, appId = " + options.mAppId);
        mOptions = options;
        return !TextUtils.isEmpty(options.mAppId);
    }
}
