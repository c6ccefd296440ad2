/*
 * Offers GDT banner and interstitial items built on the unified interstitial API. The ad source is
 * reported loaded only when that unified interstitial class resolves by name; otherwise it fails
 * with code 3001 and a message. init always succeeds, and the two create methods wrap the AdParam
 * in the Two item classes.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.gdt.BannerTwoAdItem;
import com.ly.plugins.aa.gdt.InterstitialTwoAdItem;

public class GDTTwoAdsAgent extends BaseAdAgent {

    public static final String TAG = "GDTAdsTag";

    private static GDTTwoAdsAgent mInstance;

    public static final String AGENTNAME = "GDTTwo";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static GDTTwoAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new GDTTwoAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    /**
     * 代理商物料加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        try {
            // The banner path is gated by this same interstitial class check, so a failed probe
            // fails the whole source, banners included.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            onAdSourceLoadSuccess();
        }catch (ClassNotFoundException e)
        {
            // Only ClassNotFoundException leads here; other loading errors reach the caller.
            onAdSourceLoadFail(new AdError(3001, "当前SDK不支持广点通2.0广告"));
        }
    }

    @Override
    public BaseBannerAdItem createBannerAd(AdParam param) {
        return new BannerTwoAdItem(param);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new InterstitialTwoAdItem(param);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
