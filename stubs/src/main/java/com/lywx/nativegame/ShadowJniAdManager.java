// Stand-in for the native game (liblygame): the native methods of com.ly.core.nativ.JniAdManager.
package com.lywx.nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike the native methods it replaces, which are implemented in the native library, each method
 * here runs no game code: it only appends the call to NativeGame's record, and the load, show,
 * fail and close methods also update sReadyAds for ShadowAdsApi.isAdReady.
 */
@Implements(className = "com.ly.core.nativ.JniAdManager")
public class ShadowJniAdManager {

    private static final AtomicInteger sNativeAdDataId = new AtomicInteger();
    // ad params that have loaded and are neither shown nor closed yet
    private static final Set<Integer> sReadyAds = Collections.synchronizedSet(new HashSet<Integer>());

    static boolean hasReadyAd() {
        return !sReadyAds.isEmpty();
    }

    @Implementation
    protected static void nativeOnAdSourceLoadSuccess(String adAgentName) {
        NativeGame.record("nativeOnAdSourceLoadSuccess", adAgentName);
    }

    @Implementation
    protected static void nativeOnAdSourceLoadFail(String adAgentName) {
        NativeGame.record("nativeOnAdSourceLoadFail", adAgentName);
    }

    @Implementation
    protected static void nativeAdParamSetManualCheck(int id) {
        NativeGame.record("nativeAdParamSetManualCheck", id);
    }

    @Implementation
    protected static int nativeGetNewNativeAdDataId() {
        int id = sNativeAdDataId.incrementAndGet();
        NativeGame.record("nativeGetNewNativeAdDataId");
        return id;
    }

    @Implementation
    protected static void nativeAdParamOnLoadSuccess(int id) {
        NativeGame.record("nativeAdParamOnLoadSuccess", id);
        sReadyAds.add(id);
    }

    @Implementation
    protected static void nativeAdParamOnLoadFail(int id, int code, String msg, String sdkCode, String sdkMsg) {
        NativeGame.record("nativeAdParamOnLoadFail", id, code, msg, sdkCode, sdkMsg);
        sReadyAds.remove(id);
    }

    @Implementation
    protected static void nativeAdParamOnShowSuccess(int id) {
        NativeGame.record("nativeAdParamOnShowSuccess", id);
        sReadyAds.remove(id);
    }

    @Implementation
    protected static void nativeAdParamOnShowFailed(int id, int code, String msg, String sdkCode, String sdkMsg) {
        NativeGame.record("nativeAdParamOnShowFailed", id, code, msg, sdkCode, sdkMsg);
        sReadyAds.remove(id);
    }

    @Implementation
    protected static void nativeAdParamOnReward(int id) {
        NativeGame.record("nativeAdParamOnReward", id);
    }

    @Implementation
    protected static void nativeAdParamOnClosed(int id) {
        NativeGame.record("nativeAdParamOnClosed", id);
        sReadyAds.remove(id);
    }

    @Implementation
    protected static void nativeAdParamOnClicked(int id) {
        NativeGame.record("nativeAdParamOnClicked", id);
    }
}
