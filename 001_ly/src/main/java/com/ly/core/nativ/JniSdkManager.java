/*
 * Connects native code with general SDK services in both directions. The native methods declared
 * first are entry points into native code for lifecycle, splash, exit, market-return, mini-app and
 * anti-addiction results. The static Java methods let native code use SDK manager features such as
 * toasts, app info, market jumps, mini apps, sharing, downloads, vibration, the clipboard and
 * safe-area insets. Most Java methods fetch the current game activity first and return early when
 * there is none, returning false or null if a value is expected.
 */
package com.ly.core.nativ;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ly.core.ActivityLoader;
import com.ly.core.SdkManager;
import com.ly.core.utils.Rect;

public class JniSdkManager {

    // ************* Native C++函数 *************
    public static native void nativeInit(int orientation);

    public static native void nativeSetSplashScreen(boolean isPortrait);

    public static native void nativeUpdate();

    public static native void nativeOnBecameForeground();

    public static native void nativeOnBecameBackground();

    public static native void nativeFirstActivityInit();

    public static native void nativeOnSplashScreenFinish();

    public static native void nativeOnExitGame(boolean needExit);

    public static native void nativeOnJumpMarketReturn(boolean isFull);

    public static native void nativeOnOpenMiniAppReturn(boolean isFull);

    /**
     * Takes the anti-addiction result that doGetAntiAddictionInfo below builds from the success or
     * failure callback.
     */
    public static native void nativeGetAntiAddictionInfoResult(int code, String username, int ageRange);

    //移除开屏
    public static void removeSplashScreen() {
        ActivityLoader.removeSplashScreen();
    }

    /**
     * Returns the Application object itself, typed as Context.
     */
    public static Context getApplication() {
        return SdkManager.getInstance().getApplication();
    }

    public static Context getApplicationContext() {
        return SdkManager.getInstance().getApplication().getApplicationContext();
    }

    /**
     * Native code gets the absolute path of the app's internal files directory to use as its
     * writable location.
     */
    public static String getWritablePath() {
        return SdkManager.getInstance().getApplication().getFilesDir().getAbsolutePath();
    }

    public static boolean checkAppInstalled(String installedPackageName) {
        return SdkManager.getInstance().checkAppInstalled(installedPackageName);
    }

    public static void showToast(String content) {
        SdkManager.getInstance().showToast(content);
    }

    public static boolean isMoreGame() {
        return SdkManager.getInstance().isMoreGame();
    }

    public static void openMoreGame() {
        SdkManager.getInstance().openMoreGame();
    }

    public static boolean isExitGame() {
        return SdkManager.getInstance().isExitGame();
    }

    public static void openExitGame() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        // The user's choice comes back later through the callback and is passed to native code as
        // nativeOnExitGame(confirmExit).
        SdkManager.getInstance().openExitGame(activity, confirmExit -> {
            nativeOnExitGame(confirmExit);
        });
    }

    public static void doGetAntiAddictionInfo() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        SdkManager.getInstance().doGetAntiAddictionInfo(activity, new SdkManager.GetAntiAddictionInfoCallback() {
            @Override
            public void onSuccess(String realName, int age) {
                // Success reports code 1 with the real name and age. Failure reports the
                // callback's code with an empty name and an age of -1.
                nativeGetAntiAddictionInfoResult(1, realName, age);
            }

            @Override
            public void onFailure(int code) {
                nativeGetAntiAddictionInfoResult(code, "", -1);
            }
        });
    }

    public static void showAppInfo() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        SdkManager.getInstance().showAppInfo(activity);
    }

    public static boolean checkJumpMarket(int marketIdx) {
        return SdkManager.getInstance().checkJumpMarket(marketIdx);
    }

    public static boolean jumpMarket(int marketIdx, String url, boolean needCallback) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }

        // Whenever the callback runs, it passes true to nativeOnJumpMarketReturn. needCallback is
        // handed to the manager along with the market index and url.
        return SdkManager.getInstance().jumpMarket(activity, () -> {
            nativeOnJumpMarketReturn(true);
        }, marketIdx, url, needCallback);
    }

    public static boolean isOpenMiniApp(int miniAppTypeId) {
        return SdkManager.getInstance().isOpenMiniApp(miniAppTypeId);
    }

    public static boolean openMiniApp(int miniAppTypeId, String miniAppUrl) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }

        return SdkManager.getInstance().openMiniApp(activity, miniAppTypeId, miniAppUrl);
    }

    public static boolean openWhShare(int shareTypeId, String shareTitle, String shareContent, String shareImgUrl, String shareVideoUrl, String shareMiniAppUrl) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }
        return SdkManager.getInstance().openWhShare(activity, shareTypeId, shareTitle, shareContent, shareImgUrl, shareVideoUrl, shareMiniAppUrl);
    }

    public static boolean openSysWebBrowser(String url) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }

        return SdkManager.getInstance().openSysWebBrowser(activity, url);
    }

    public static boolean downApp(String marketPkg, String url, String fileMd5, String packageName, boolean needInstallReceiver, boolean isShowDownDialog) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }

        // The arguments are passed in a different order from this method's own parameters. fileMd5
        // and packageName go before url, and isShowDownDialog goes before needInstallReceiver.
        return SdkManager.getInstance().downApp(activity, marketPkg, fileMd5, packageName, url, isShowDownDialog, needInstallReceiver);
    }

    public static boolean hasVibrator() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return false;
        }

        return SdkManager.getInstance().hasVibrator(activity);
    }

    public static void vibrate(int ms, int repeat) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        SdkManager.getInstance().vibrate(activity, ms, repeat);
    }

    public static void cancelVibrate() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        SdkManager.getInstance().cancelVibrate(activity);
    }

    public static boolean copyToClipboard(String text) {
        // This uses the Application instead of the game activity, and no activity check is made
        // here.
        Application application = SdkManager.getInstance().getApplication();
        return SdkManager.getInstance().copyToClipboard(application, text);
    }

    public static void openUI(int type) {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return;
        }

        SdkManager.getInstance().openUI(activity, type);
    }

    public static float[] getSafeInsets() {
        Activity activity = SdkManager.getInstance().getGameActivity();
        if (activity == null) {
            return null;
        }

        Rect rect = SdkManager.getInstance().getSafeInsets(activity);
        if (rect != null) {
            // The insets are packed in the order left, top, right, bottom. Native code gets null
            // both when there is no activity and when the manager returns no rect.
            float[] ret = {rect.left, rect.top, rect.right, rect.bottom};
            return ret;
        }
        return null;
    }
}
