// Stand-in for the AppLog SDK (com.bytedance.applog): the game events, kept in AppLog's record.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventUpdateLevel(int level) {
        AppLog.record("onEventUpdateLevel", level);
    }
}
