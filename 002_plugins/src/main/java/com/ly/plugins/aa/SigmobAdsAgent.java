/*
 * Wraps the Sigmob WindAds SDK as an ad agent that serves splash and rewarded video items. init
 * reports success at once, and the SDK is started later in loadAdSource through initSdk. initSdk
 * remembers the last app id it started with, so repeated loads for that id do not restart the SDK.
 * SigmobVAdsAgent calls initSdk on this same singleton, so both agents share that remembered id.
 */
package com.ly.plugins.aa;

import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.Sigmob.RewardVideoAdItem;
import com.ly.plugins.aa.Sigmob.SplashAdItem;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigmobAdsAgent extends BaseAdAgent {
    public static final String TAG = "SigmobAdsTag";
    public static final String AGENTNAME = "sigmob";
    /**
     * Created lazily by getInstance and returned on every later call.
     */
    private static SigmobAdsAgent mInstance;

    /**
     * App id of the last successful SDK start. It is null until then and stays unchanged when a
     * start throws.
     */
    private String mCurrentInitedSdkAppid;

    public static SigmobAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new SigmobAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        boolean sdkInited = initSdk(activity, param.getAppId(), param.getAppKey());
        if (sdkInited) {
            onAdSourceLoadSuccess();
        }
        else {
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    /**
     * Returns true when the SDK is running for appId. For example, a first call with "A" starts
     * it, a second call with "A" returns true at once, and "B" starts it again with B's options.
     * An empty appId returns false.
     */
    protected boolean initSdk(Activity activity, String appId, String appKey) {
        if (!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appId)) {
            return true;
        }

        if (!TextUtils.isEmpty(appId) && !appId.equals(mCurrentInitedSdkAppid)) {
            try {
                WindAds windAds = WindAds.sharedAds();
                WindAdOptions options = new WindAdOptions(appId, appKey);
                windAds.startWithOptions(activity, options);
            }catch (Exception e){
                // A throwing start is reported as failure, and no id is recorded, so the next call
                // with the same id tries again.
                return false;
            }
            mCurrentInitedSdkAppid = appId;
            return true;
        }

        return false;
    }

    @Override
    public BaseSplashAdItem createSplashAd(AdParam param) {
        return new SplashAdItem(param);
    }

    @Override
    public BaseVideoAdItem createVideoAd(AdParam param) {
        // The item class's static init runs before each rewarded video item is built.
        RewardVideoAdItem.init();
        return new RewardVideoAdItem(param);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
