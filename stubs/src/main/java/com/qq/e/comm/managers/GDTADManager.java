// Stand-in for the GDT ads SDK (com.qq.e): the SDK's start with the app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.PlainAd;

public class GDTADManager {

    private static GDTADManager sInstance;

    private String mAppId;

    public static synchronized GDTADManager getInstance() {
        if (sInstance == null) {
            sInstance = new GDTADManager();
        }
        return sInstance;
    }

    /** Starts the SDK for the app id; false when there is none. */
    public boolean initWith(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            Log.w(PlainAd.TAG, "initWith: appId is empty");
            return false;
        }
        mAppId = appId;
        Log.d(PlainAd.TAG, "initWith " + mAppId + " in " + context.getPackageName());
        return true;
    }
}
