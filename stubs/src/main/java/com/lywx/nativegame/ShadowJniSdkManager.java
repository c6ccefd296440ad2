// Stand-in for the native game (liblygame): the native methods of com.ly.core.nativ.JniSdkManager.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ly.core.nativ.JniSdkManager")
public class ShadowJniSdkManager {

    @Implementation
    protected static void nativeInit(int orientation) {
        NativeGame.record("nativeInit", orientation);
        NativeGame.loadConfig();
    }

    @Implementation
    protected static void nativeSetSplashScreen(boolean isPortrait) {
        NativeGame.record("nativeSetSplashScreen", isPortrait);
    }

    @Implementation
    protected static void nativeUpdate() {
        NativeGame.record("nativeUpdate");
    }

    @Implementation
    protected static void nativeOnBecameForeground() {
        NativeGame.record("nativeOnBecameForeground");
    }

    @Implementation
    protected static void nativeOnBecameBackground() {
        NativeGame.record("nativeOnBecameBackground");
    }

    @Implementation
    protected static void nativeFirstActivityInit() {
        NativeGame.record("nativeFirstActivityInit");
    }

    @Implementation
    protected static void nativeOnSplashScreenFinish() {
        NativeGame.record("nativeOnSplashScreenFinish");
    }

    @Implementation
    protected static void nativeOnExitGame(boolean needExit) {
        NativeGame.record("nativeOnExitGame", needExit);
    }

    @Implementation
    protected static void nativeOnJumpMarketReturn(boolean isFull) {
        NativeGame.record("nativeOnJumpMarketReturn", isFull);
    }

    @Implementation
    protected static void nativeOnOpenMiniAppReturn(boolean isFull) {
        NativeGame.record("nativeOnOpenMiniAppReturn", isFull);
    }

    @Implementation
    protected static void nativeGetAntiAddictionInfoResult(int code, String username, int ageRange) {
        NativeGame.record("nativeGetAntiAddictionInfoResult", code, username, ageRange);
    }
}
