/*
 * Exposes GDT native ad items through BaseAdAgent as a lazily created shared instance. Neither
 * init nor loadAdSource does any SDK work: both report success at once, so a load here never fails
 * and never initializes the GDT SDK itself. The create methods wrap the AdParam in native-style
 * gdt items for splash, banner and interstitial. createNativeAdData passes the requested count on
 * to NativeAdItem.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.NativeAdParam;
import com.ly.plugins.aa.gdt.NativeAdItem;
import com.ly.plugins.aa.gdt.NativeBannerAdItem;
import com.ly.plugins.aa.gdt.NativeInterstitialAdItem;
import com.ly.plugins.aa.gdt.NativeSplashAdItem;

public class GDTNativeAdsAgent extends BaseAdAgent {

    public static final String TAG = "GDTAdsTag";

    private static GDTNativeAdsAgent mInstance;

    public static final String AGENTNAME = "GDTNative";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GDTNativeAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new GDTNativeAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        // Reports success at once; no SDK setup takes place.
        onInitSuccess();
    }

    /**
     * 代理商物料加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        // Succeeds without checking the app id or any SDK class, unlike the GDT agents that probe
        // for a class or initialize first.
        onAdSourceLoadSuccess();
    }

    @Override
    public BaseSplashAdItem createSplashAd(AdParam param) {
        return new NativeSplashAdItem(param);
    }

    @Override
    public BaseBannerAdItem createBannerAd(AdParam param) {
        return new NativeBannerAdItem(param);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new NativeInterstitialAdItem(param);
    }

    @Override
    public BaseNativeAdItem createNativeAdData(NativeAdParam param, int count) {
        // The count is passed to the item unchanged.
        return new NativeAdItem(param, count);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
