// Stand-in for the native game (liblygame): the native methods of com.ly.core.nativeapi.AdsApi.
package com.lywx.nativegame;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.ly.core.nativeapi.AdsApi")
public class ShadowAdsApi {

    @Implementation
    protected static void openAd(String scene) {
        NativeGame.record("openAd", scene);
    }

    @Implementation
    protected static void openAd2(String scene, @ClassName("com.ly.core.nativeapi.AdsApi$OpenAdCallback") Object callback) {
        NativeGame.record("openAd2", scene, callback);
    }

    @Implementation
    protected static void closeAd(String scene) {
        NativeGame.record("closeAd", scene);
    }

    @Implementation
    protected static void closeAllBannerAd() {
        NativeGame.record("closeAllBannerAd");
    }

    // the stand-in has no table of scenes: an ad is ready when any loaded ad is neither shown nor closed yet
    @Implementation
    protected static boolean isAdReady(String Scene) {
        boolean ready = ShadowJniAdManager.hasReadyAd();
        NativeGame.record("isAdReady", Scene);
        return ready;
    }
}
