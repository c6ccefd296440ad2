// Stand-in for the native game (liblygame): the native method of com.ly.core.nativ.JniShareManager.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ly.core.nativ.JniShareManager")
public class ShadowJniShareManager {

    @Implementation
    protected static void nativeOnShareFinish(int result, String error_msg) {
        NativeGame.record("nativeOnShareFinish", result, error_msg);
    }
}
