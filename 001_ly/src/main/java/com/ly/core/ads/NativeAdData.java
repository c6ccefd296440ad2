/*
 * Wraps one SDK native ad with the id under which NativeAdFactory registers it; content getters
 * and exposure and click reports pass straight to the SDK object. The package-private constructor
 * keeps creation inside the package, and destroy goes through the factory so the registry entry
 * goes along with the SDK ad.
 */
package com.ly.core.ads;

import android.view.View;

import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdParam;

public final class NativeAdData {
    protected final int mId;
    protected final NativeAdParam mNativeAdParam;
    protected final NativeAd mNativeAd;
    /**
     * Set by NativeAdFactory.fetchNativeAdData when the item is claimed; the item stays registered
     * until destroyed.
     */
    protected boolean mIsUsed = false;

    NativeAdData(NativeAdParam nativeAdParam, int id, NativeAd nativeAd) {
        mId = id;
        mNativeAdParam = nativeAdParam;
        mNativeAd = nativeAd;
    }

    public final NativeAdParam getNativeAdParam() {
        return mNativeAdParam;
    }

    public final int getId() {
        return mId;
    }

    public String getTitle() {
        return mNativeAd.getTitle();
    }

    public String getDesc() {
        return mNativeAd.getDesc();
    }

    public String getIconUrl() {
        return mNativeAd.getIconUrl();
    }

    public String getImgUrl() {
        return mNativeAd.getImgUrl();
    }

    public String getLogoUrl() {
        return mNativeAd.getLogoUrl();
    }

    public void onExposured(View view) {
        mNativeAd.onExposured(view);
    }

    public void onClicked(View view) {
        mNativeAd.onClicked(view);
    }

    public void destroy() {
        NativeAdFactory.destroyNativeAdData(this);
    }

    protected void destroyNativeAd() {
        mNativeAd.destroy();
    }
}
