/*
 * Offers GDT native interstitial video through a single interstitial item. The ad source counts as
 * loaded only when the native media ad data class can be found by name. init always succeeds. A
 * missing class turns the load into error 3001 with a message saying the SDK lacks this ad type.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.gdt.NativeInterstitialVideoAdItem;

public class GDTNativeVAdsAgent extends BaseAdAgent {

    public static final String TAG = "GDTAdsTag";

    private static GDTNativeVAdsAgent mInstance;

    public static final String AGENTNAME = "GDTNativeV";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GDTNativeVAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new GDTNativeVAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        // Reports success at once; availability is checked in loadAdSource instead.
        onInitSuccess();
    }

    /**
     * 代理商物料加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        try {
            // Presence check only: the resolved class is not kept, and success is reported only if
            // the name resolves.
            Class.forName("com.qq.e.ads.nativ.NativeMediaADData");
            onAdSourceLoadSuccess();
        }catch (ClassNotFoundException e)
        {
            onAdSourceLoadFail(new AdError(3001, "当前SDK不支持原生插屏视频广告"));
        }
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        // Only interstitials are produced by this agent, backed by the video item.
        return new NativeInterstitialVideoAdItem(param);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
