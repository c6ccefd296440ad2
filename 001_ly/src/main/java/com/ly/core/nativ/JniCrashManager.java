/*
 * Lets native code tag the current user scene and report game exceptions to the crash manager,
 * using the current game activity. If no activity exists, the tag or report is dropped.
 */
package com.ly.core.nativ;

import android.app.Activity;

import com.ly.core.SdkManager;
import com.ly.core.crash.CrashManager;

public class JniCrashManager {

    public static void setUserSceneTag(int userSceneTag) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // The scene tag value goes to the crash manager unchanged.
        CrashManager.getInstance().setUserSceneTag(activity, userSceneTag);
    }

    /**
     * 上报游戏异常数据
     * @param category
     *            异常大类
     * @param exceptionType
     *            异常小类
     * @param message
     *            异常发生的文字说明
     * @param traceback
     *            异常发生时的堆栈信息
     */
    public static void reportException(int category, String exceptionType, String message, String traceback) {
        // Returning here drops the report, so an exception raised while no game activity exists is
        // not recorded.
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        // The category and exception type are passed as given, along with the message and the
        // stack trace text.
        CrashManager.getInstance().reportException(activity, category, exceptionType, message, traceback);
    }

    public static void reportException(int category, String exceptionType, String message, String traceback, boolean appQuit) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        CrashManager.getInstance().reportException(activity, category, exceptionType, message, traceback);
    }
}
