/*
 * Provides native interstitial items for the Ks SDK on top of KsAdsAgent's setup. loadAdSource
 * runs that agent's shared initSdk with the source's app id and app key. It then copies the
 * request manager it produced and reports success, or error 1001 for an empty id.
 * createInterstitialAd gives each NativeInterstitialAdItem that copied manager, which is null
 * before the first load.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.ksads.NativeInterstitialAdItem;

public class KsNativeAdsAgent extends BaseAdAgent {

    /**
     * Filled by loadAdSource from KsAdsAgent; it stays null before that.
     */
    public IAdRequestManager mAdRequestManager;

    public static final String TAG = "KsAdsTag";

    private static KsNativeAdsAgent mInstance;

    public static final String AGENTNAME = "KsAdNative";

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static KsNativeAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new KsNativeAdsAgent();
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
        // The SDK is set up only if this id differs from the one KsAdsAgent last used; otherwise
        // the call returns true at once.
        boolean isInit = KsAdsAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
        // Copied before the result is checked, so a failed load still overwrites the field,
        // possibly with null.
        mAdRequestManager = KsAdsAgent.getInstance().mAdRequestManager;
        if(isInit) {
            onAdSourceLoadSuccess();
        }
        else{
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        // Each item receives the manager captured at this agent's last load.
        return new NativeInterstitialAdItem(param, mAdRequestManager);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }

}
