/*
 * Ad agent registered as "TouTiaoFeedExpress" that serves feed express interstitial items. SDK
 * setup is delegated: loadAdSource runs TouTiaoAdsAgent's initSdk. It then copies that agent's
 * manager and native creator, which createInterstitialAd hands to each new item.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.ttads.FeedExpressInterstitialAdItem;

public class TouTiaoFeedExpressAdsAgent extends BaseAdAgent {
    public static final String TAG = "TouTiaoAdsTag";
    public static final String AGENTNAME = "TouTiaoFeedExpress";

    private static TouTiaoFeedExpressAdsAgent mInstance;
    public TTAdManager mTTAdManager = null;
    public TTAdNative mTTAdNative = null;

    public static TouTiaoFeedExpressAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new TouTiaoFeedExpressAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        // An app id already started by any TouTiao agent returns true without re-initializing the
        // SDK.
        boolean sdkInited = TouTiaoAdsAgent.getInstance().initSdk(activity, param.getAppId());
        // Copied regardless of the result, so after a failed load these fields mirror whatever the
        // main agent still holds.
        mTTAdManager = TouTiaoAdsAgent.getInstance().mTTAdManager;
        mTTAdNative = TouTiaoAdsAgent.getInstance().mTTAdNative;

        if (sdkInited) {
            onAdSourceLoadSuccess();
        }
        else {
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new FeedExpressInterstitialAdItem(param, mTTAdNative);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
