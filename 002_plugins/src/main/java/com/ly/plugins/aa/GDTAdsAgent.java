/*
 * Plugs the GDT ad SDK into the BaseAdAgent framework as one shared instance. init reports success
 * at once. loadAdSource sets up the SDK for the source's app id through initSdk and reports
 * success or failure from the result. The create methods wrap each AdParam in the matching gdt
 * item for splash, banner, interstitial and reward video. initSdk remembers the last app id it set
 * up, so repeated loads with the same id skip SDK setup and a different id sets it up again.
 */
package com.ly.plugins.aa;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseNativeAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.child.ads.NativeAdParam;
import com.ly.plugins.aa.gdt.BannerAdItem;
import com.ly.plugins.aa.gdt.InterstitialAdItem;
import com.ly.plugins.aa.gdt.RewardVideoAdItem;
import com.ly.plugins.aa.gdt.SplashAdItem;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

public class GDTAdsAgent extends BaseAdAgent {

    public static final String TAG = "GDTAdsTag";

    private static GDTAdsAgent mInstance;

    public static final String AGENTNAME = "GDT";

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the cached app id in mCurrentInitedSdkAppid.
     */
    public static GDTAdsAgent getInstance()
    {
        if(mInstance== null)
        {
            mInstance = new GDTAdsAgent();
        }
        return mInstance;
    }

    /**
     * 代理商初始化
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        // Reports success without touching the SDK; SDK setup waits for loadAdSource, where the
        // app id is known.
        onInitSuccess();
    }

    @Override
    public List<String> getOptionalPermissionList() {
        // Builds a new list on each call through an anonymous ArrayList subclass, in the order
        // phone state, external storage, fine location.
        List<String> list = new ArrayList<String>()
        {
            {
                add(Manifest.permission.READ_PHONE_STATE);
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        };
        return list;
    }

    /**
     * The last app id passed to GDTADManager; it is null until initSdk first runs with a non-empty
     * id.
     */
    private String mCurrentInitedSdkAppid;

    @Override
    protected boolean initSdk(Activity activity, String sdkAppid) {
        // Trace: a first call with "A" initializes and returns true; a second "A" returns true
        // here with no SDK call; "B" then initializes again; a null or empty id falls through to
        // return false.
        if(!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(sdkAppid)) {
            return true;
        }
        else if(!TextUtils.isEmpty(sdkAppid) && !sdkAppid.equals(mCurrentInitedSdkAppid))
        {
            // Any Throwable from initWith is printed and swallowed, so the id below is still
            // recorded and the method still returns true.
            try {
                GDTADManager.getInstance().initWith (activity.getApplication(), sdkAppid);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            mCurrentInitedSdkAppid = sdkAppid;
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * 代理商物料加载
     * @param activity
     */
    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        if(initSdk(activity, param.getAppId())) {
            onAdSourceLoadSuccess();
        }
        else{
            // Reached only when initSdk returned false, which here happens only for a null or
            // empty app id.
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    @Override
    public BaseSplashAdItem createSplashAd(AdParam param) {
        return new SplashAdItem(param);
    }

    @Override
    public BaseBannerAdItem createBannerAd(AdParam param) {
        return new BannerAdItem(param);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new InterstitialAdItem(param);
    }

    @Override
    public BaseVideoAdItem createVideoAd(AdParam param) {
        return new RewardVideoAdItem(param);
    }

    @Override
    public BaseNativeAdItem createNativeAdData(NativeAdParam param, int count) { return null;}

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
