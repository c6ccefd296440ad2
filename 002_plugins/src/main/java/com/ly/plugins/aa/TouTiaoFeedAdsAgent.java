/*
 * Ad agent registered as "TouTiaoFeed" that serves feed-style interstitial items. It starts no SDK
 * itself. Its loadAdSource asks the TouTiaoAdsAgent singleton to initialize, then copies that
 * agent's manager and native creator into its own fields for createInterstitialAd to use.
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
import com.ly.plugins.aa.ttads.FeedInterstitialAdItem;

public class TouTiaoFeedAdsAgent extends BaseAdAgent {
    public static final String TAG = "TouTiaoAdsTag";
    public static final String AGENTNAME = "TouTiaoFeed";

    private static TouTiaoFeedAdsAgent mInstance;
    public TTAdManager mTTAdManager = null;
    public TTAdNative mTTAdNative = null;

    public static TouTiaoFeedAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new TouTiaoFeedAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        boolean sdkInited = TouTiaoAdsAgent.getInstance().initSdk(activity, param.getAppId());
        // Copied after initSdk returns so the fields reflect that call. They are copied even on
        // failure, which can leave them null or holding the objects from an earlier app id.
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
        // Passes null if no load has run yet.
        return new FeedInterstitialAdItem(param, mTTAdNative);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
