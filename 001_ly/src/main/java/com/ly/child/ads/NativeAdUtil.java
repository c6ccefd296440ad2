/*
 * Factory that wraps an AdParam and a native ad in core wrapper classes for the public splash,
 * banner, interstitial and Temp interstitial interfaces. Plugin code gets back only the interface
 * type.
 */
package com.ly.child.ads;

import android.app.Activity;

import com.ly.core.ads.internal.NativeBannerWrapper;
import com.ly.core.ads.internal.NativeInterstitialWrapper;
import com.ly.core.ads.internal.NativeSplashWrapper;
import com.ly.core.ads.internal.NativeTempInterstitialWrapper;

public class NativeAdUtil {

    public static NativePublicSplash createNativePublicSplash(AdParam adParam, NativeAd currAd) {
        return new NativeSplashWrapper(adParam, currAd);
    }

    public static NativePublicBanner createNativePublicBanner(AdParam adParam, NativeAd currAd) {
        return new NativeBannerWrapper(adParam, currAd);
    }
    
    /**
     * Both interstitial wrappers take the Activity when built, while splash and banner receive one
     * only in show.
     */
    public static NativePublicInterstitial createNativePublicInterstitial(Activity activity, AdParam adParam, NativeAd currAd) {
        return new NativeInterstitialWrapper(activity, adParam, currAd);
    }

    public static NativeTempPublicInterstitial createNativeTempPublicInterstitial(Activity activity, AdParam adParam, NativeTempAd currAd) {
        return new NativeTempInterstitialWrapper(activity, adParam, currAd);
    }
}
