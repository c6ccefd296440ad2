// Stand-in for the native game (liblygame): the native method of com.ly.core.nativ.JniPayManager.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

/**
 * Unlike the native method it replaces, this runs no game code and only appends the call to
 * NativeGame's record.
 */
@Implements(className = "com.ly.core.nativ.JniPayManager")
public class ShadowJniPayManager {

    @Implementation
    protected static void nativeOnPayFinish(int resultCode, int payOperator, int money, String payCode, String payType, HashMap<String, String> extra) {
        NativeGame.record("nativeOnPayFinish", resultCode, payOperator, money, payCode, payType, extra);
    }
}
