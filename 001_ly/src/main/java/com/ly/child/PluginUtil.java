/*
 * Static helpers for plugin code, mostly thin forwards to core singletons (AdManager, SdkManager,
 * ThreadUtil, ToastUtil) plus display conversions. Ad container, splash and focus calls go through
 * AdManager. Screen size reads the Application's resources, while the dp and px conversions read
 * the system resources.
 */
package com.ly.child;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.ly.child.ads.SplashCallback;
import com.ly.core.SdkManager;
import com.ly.core.ads.AdManager;
import com.ly.core.utils.ThreadUtil;
import com.ly.core.utils.ToastUtil;

public class PluginUtil {

    /**
     * 重置游戏，强制其重新获取焦点
     */
    public static void resetGameFocus() {
        AdManager.getInstance().resetGameFocus();
    }

    public static FrameLayout getAdContainer(Activity activity) {
        return AdManager.getInstance().getAdContainer(activity);
    }

    /**
     * 显示开屏广告并由底层统一处理逻辑
     *
     * @param context  Activity
     * @param callback 回调 - 显示完毕
     */
    public static void createSplashActivity(Context context, final SplashCallback callback) {
        // Showing the splash and invoking the callback are both left to AdManager.
        AdManager.getInstance().showSplash(context, callback);
    }

    /**
     * 获取全局Application上下文
     */
    public static Application getApplication() {
        return SdkManager.getInstance().getApplication();
    }

    //==========================[ DP 转 PX ]===================================================
    public static int dp2px(float dpValue) {
        // Density comes from Resources.getSystem(), not from an app context; at density 2.0,
        // dp2px(10.5f) = round(21.0) = 21.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    //==========================[ PX 转 DP ]===================================================
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest value: at density 3.0, px2dp(100) = round(33.33) = 33, and
        // dp2px(33) gives back 99, not 100.
        return Math.round(pxValue / scale);
    }
    
    //==========================[ 获取Screen宽 ]===================================================
    public static int getScreenWidth() {
        // Uses the Application held by SdkManager rather than the system resources used by the
        // conversions above.
        Resources resources = getApplication().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    //==========================[ 获取Screen高 ]===================================================
    public static int getScreenHeight() {
        Resources resources = getApplication().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isScreenPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Only ORIENTATION_PORTRAIT counts as portrait; any other value, including undefined,
        // makes isScreenLandScape return true.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isScreenLandScape(Context context) {
        return !isScreenPortrait(context);
    }

    /**
     * 在UI线程上执行Runnable
     *
     * @param runnable Runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        ThreadUtil.runOnUiThread(runnable);
    }

    /**
     * 当前线程是否为UI线程
     */
    public static boolean isUiThread() {
        return ThreadUtil.isUiThread();
    }

    //==========================[ Toast Util ]===================================================

    public static void showToast(String text) {
        ToastUtil.show(text);
    }

    public static void showToast(String text, int duration) {
        ToastUtil.show(text, duration);
    }
}
