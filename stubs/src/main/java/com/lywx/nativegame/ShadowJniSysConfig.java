// Stand-in for the native game (liblygame): the native methods of com.ly.core.nativ.JniSysConfig.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ly.core.nativ.JniSysConfig")
public class ShadowJniSysConfig {

    @Implementation
    protected static void nativeInitDeviceInfo() {
        NativeGame.record("nativeInitDeviceInfo");
        NativeGame.loadDeviceInfo();
    }

    @Implementation
    protected static String nativeGetProperty(String key) {
        NativeGame.record("nativeGetProperty", key);
        return NativeGame.properties().get(key);
    }
}
