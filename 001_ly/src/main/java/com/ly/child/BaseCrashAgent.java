/*
 * Declares what a crash-reporting agent must do: tag the user's current scene and report a caught
 * exception with its category and traceback.
 */
package com.ly.child;

import android.app.Activity;

/**
 * 崩溃上报代理基类
 */
public abstract class BaseCrashAgent extends BaseAgent {

    public abstract void setUserSceneTag(Activity activity, int userSceneTag);

    public abstract void reportException(Activity activity, int category, String exceptionType, String message, String traceback);
}
