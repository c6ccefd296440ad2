// Stand-in for the Reyun TrackingIO SDK (com.reyun.tracking): keeps each call it is given (the
// configuration and the events, with their values) in memory as name[values] and logs it.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Tracking {

    private static final String TAG = "TrackingIO";
    private static final List<String> EVENTS = new ArrayList<>();

    public static List<String> events() {
        return Collections.unmodifiableList(EVENTS);
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode", debug);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("initWithKeyAndChannelId", context.getClass().getSimpleName(), appKey, channelId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("setLoginSuccessBusiness", accountId);
    }

    public static void setEvent(String eventName) {
        record("setEvent", eventName);
    }

    private static void record(String name, Object... values) {
        String event = name + Arrays.toString(values);
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
