/*
 * Ad agent registered as "sigmobV" that serves Sigmob full-screen video as interstitial items. It
 * keeps no SDK state of its own. Its loadAdSource starts the SDK through SigmobAdsAgent's initSdk,
 * so a load with an app id already started there succeeds without a restart.
 */
package com.ly.plugins.aa;

import android.app.Activity;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.plugins.aa.Sigmob.FullScreenVideoAdItem;

public class SigmobVAdsAgent extends BaseAdAgent {
    public static final String TAG = "SigmobAdsTag";
    public static final String AGENTNAME = "sigmobV";
    private static SigmobVAdsAgent mInstance;

    public static SigmobVAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new SigmobVAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        boolean sdkInited = SigmobAdsAgent.getInstance().initSdk(activity, param.getAppId(), param.getAppKey());
        if (sdkInited) {
            onAdSourceLoadSuccess();
        }
        else {
            // Error code 1001, the same one the Sigmob agent reports when initSdk returns false.
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        // The item class's static init runs before each item is built.
        FullScreenVideoAdItem.init();
        return new FullScreenVideoAdItem(param);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
