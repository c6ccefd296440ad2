// Stand-in for the UMeng SDK (com.umeng): the record of every call that UMConfigure and UMGameAgent
// are given, kept in memory as name[values] and written to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class UMEvents {

    private static final String TAG = "UMeng";
    private static final List<String> EVENTS = new ArrayList<>();

    private UMEvents() {
    }

    public static List<String> all() {
        return Collections.unmodifiableList(EVENTS);
    }

    // a Context is kept as its class name
    public static void record(String name, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Context) {
                values[i] = values[i].getClass().getSimpleName();
            }
        }
        String event = name + Arrays.toString(values);
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
