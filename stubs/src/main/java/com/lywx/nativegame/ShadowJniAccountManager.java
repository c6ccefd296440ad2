// Stand-in for the native game (liblygame): the native methods of com.ly.core.nativ.JniAccountManager.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike the native methods it replaces, these run no game code and only append each call to
 * NativeGame's record.
 */
@Implements(className = "com.ly.core.nativ.JniAccountManager")
public class ShadowJniAccountManager {

    @Implementation
    protected static void nativeOnLoginSuccess(int timeStamp, String token, String openId) {
        NativeGame.record("nativeOnLoginSuccess", timeStamp, token, openId);
    }

    @Implementation
    protected static void nativeOnLoginFail(String msg) {
        NativeGame.record("nativeOnLoginFail", msg);
    }
}
