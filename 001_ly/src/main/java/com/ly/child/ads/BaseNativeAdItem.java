/*
 * Base for native ad data items that hold native parameters and read the app id, key and placement
 * id from them. createNativeAd passes a NativeAd together with these parameters to
 * NativeAdFactory. Subclasses implement load.
 */
package com.ly.child.ads;

import android.app.Activity;

import com.ly.core.ads.NativeAdFactory;

/**
 * 原生广告
 * */
public abstract class BaseNativeAdItem {

    /**
     * Must be non-null, because every id getter dereferences it.
     */
    protected NativeAdParam adParam;

    public BaseNativeAdItem(NativeAdParam adParam) {
        this.adParam = adParam;
    }

    public final void createNativeAd(NativeAd ad) {
        NativeAdFactory.createNativeAdData(adParam, ad);
    }

    public final NativeAdParam getAdParam() {
        return adParam;
    }

    public final String getAppId() {
        return adParam.getAppId();
    }

    public final String getAppKey() {
        return adParam.getAppKey();
    }

    public final String getAdPlacementId() {
        return adParam.getAdPlacementId();
    }

    /**
     * 加载广告
     *
     * @param activity 当前的Activity
     */
    public abstract void load(Activity activity);
}
