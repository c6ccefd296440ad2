/*
 * Ad agent registered as "TouTiaoNativeExpress" that serves express banner and interstitial items
 * plus rewarded video. It has no SDK setup of its own. Its loadAdSource calls TouTiaoAdsAgent's
 * initSdk and copies the resulting manager and native creator. The three create methods pass that
 * native creator to each item.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.ttads.NativeExpressBannerAdItem;
import com.ly.plugins.aa.ttads.NativeExpressInterstitialAdItem;
import com.ly.plugins.aa.ttads.RewardVideoAdItem;

public class TouTiaoNativeExpressAdsAgent extends BaseAdAgent {
    public static final String TAG = "TouTiaoAdsTag";
    public static final String AGENTNAME = "TouTiaoNativeExpress";

    private static TouTiaoNativeExpressAdsAgent mInstance;
    public TTAdManager mTTAdManager = null;
    /**
     * Null until the first loadAdSource.
     */
    public TTAdNative mTTAdNative = null;

    public static TouTiaoNativeExpressAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new TouTiaoNativeExpressAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        // The fields are read after initSdk, so a first load with a new app id picks up the
        // objects that call just created.
        boolean sdkInited = TouTiaoAdsAgent.getInstance().initSdk(activity, param.getAppId());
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
    public BaseBannerAdItem createBannerAd(AdParam param) {
        return new NativeExpressBannerAdItem(param, mTTAdNative);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new NativeExpressInterstitialAdItem(param, mTTAdNative);
    }

    @Override
    public BaseVideoAdItem createVideoAd(AdParam param) {
        // Builds the same rewarded video item type as TouTiaoAdsAgent.createVideoAd. Once both
        // agents have loaded, it uses the same shared native creator.
        return new RewardVideoAdItem(param, mTTAdNative);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
