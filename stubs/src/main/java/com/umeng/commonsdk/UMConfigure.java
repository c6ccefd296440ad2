// Stand-in for the UMeng common SDK (com.umeng.commonsdk): keeps the configuration it is given in
// UMeng's record (UMEvents).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void setLogEnabled(boolean enabled) {
        UMEvents.record("UMConfigure.setLogEnabled", enabled);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMEvents.record("UMConfigure.init", context, appKey, channel, deviceType, pushSecret);
    }
}
