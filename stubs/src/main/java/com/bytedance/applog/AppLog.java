// Stand-in for the AppLog SDK (com.bytedance.applog): keeps each call it is given (the
// configuration and the events, with their values) in memory as name[values] and logs it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppLog {

    private static final String TAG = "AppLog";
    private static final List<String> EVENTS = new ArrayList<>();

    public static List<String> events() {
        return Collections.unmodifiableList(EVENTS);
    }

    public static void setEnableLog(boolean enable) {
        record("setEnableLog", enable);
    }

    public static void init(Context context, InitConfig config) {
        record("init", context.getClass().getSimpleName(), config);
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3", event, params);
    }

    static void record(String name, Object... values) {
        String event = name + Arrays.toString(values);
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
