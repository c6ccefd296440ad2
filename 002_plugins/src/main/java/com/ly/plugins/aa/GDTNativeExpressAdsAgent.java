/*
 * Offers GDT native express splash and interstitial items. It reports its ad source as loaded only
 * when the express ad class is present on the classpath. init always succeeds. loadAdSource probes
 * for the class by name and, if it is missing, fails with code 3001 and a message saying the SDK
 * lacks this ad type.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.plugins.aa.gdt.NativeExpressInterstitialAdItem;
import com.ly.plugins.aa.gdt.NativeExpressSplashAdItem;

public class GDTNativeExpressAdsAgent extends BaseAdAgent {

    public static final String TAG = "GDTAdsTag";

    private static GDTNativeExpressAdsAgent mInstance;

    public static final String AGENTNAME = "GDTNativeExpress";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GDTNativeExpressAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new GDTNativeExpressAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        // Reports success at once; support for the format is checked in loadAdSource.
        onInitSuccess();
    }

    /**
     * 代理商物料加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        try {
            // Class.forName loads and initializes the named class, so an SDK without it is caught
            // here instead of being reported as a successful load.
            Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
            onAdSourceLoadSuccess();
        }catch (ClassNotFoundException e)
        {
            // Only ClassNotFoundException is caught; other errors raised while loading the class
            // reach the caller.
            onAdSourceLoadFail(new AdError(3001, "当前SDK不支持原生模板广告"));
        }
    }

    @Override
    public BaseSplashAdItem createSplashAd(AdParam param) {
        return new NativeExpressSplashAdItem(param);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new NativeExpressInterstitialAdItem(param);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
