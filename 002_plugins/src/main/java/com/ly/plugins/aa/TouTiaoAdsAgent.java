/*
 * Starts the TTAdSdk for a given app id and hands its TTAdNative to splash, banner, interstitial
 * and rewarded video items. init only reports success. The SDK is set up in loadAdSource via
 * initSdk, which records the app id and exposes the resulting manager and native creator in public
 * fields. The other TouTiao agents call this singleton's initSdk and copy those two fields, so one
 * SDK start serves them all. The create methods need a successful loadAdSource first, since
 * mTTAdNative stays null before it.
 */
package com.ly.plugins.aa;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ly.child.BaseAdAgent;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.plugins.aa.ttads.BannerAdItem;
import com.ly.plugins.aa.ttads.InterstitialAdItem;
import com.ly.plugins.aa.ttads.RewardVideoAdItem;
import com.ly.plugins.aa.ttads.SplashAdItem;
import com.ly.utils.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoAdsAgent extends BaseAdAgent {
    public static final String TAG = "TouTiaoAdsTag";
    public static final String AGENTNAME = "TouTiao";
    private static TouTiaoAdsAgent mInstance;

    public TTAdManager mTTAdManager = null;
    /**
     * Built from the activity passed to the first successful initSdk for the current app id. Later
     * loads with that same id keep this instance.
     */
    public TTAdNative mTTAdNative = null;

    private String mCurrentInitedSdkAppid;

    public static TouTiaoAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new TouTiaoAdsAgent();
        }

        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        onInitSuccess();
    }

    @Override
    public List<String> getOptionalPermissionList() {
        // Builds a new list on each call through an anonymous ArrayList subclass with an instance
        // initializer. The list holds four permissions.
        return new ArrayList<String>() {{
            add(Manifest.permission.READ_PHONE_STATE);
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            add(Manifest.permission.ACCESS_COARSE_LOCATION);
            add(Manifest.permission.ACCESS_FINE_LOCATION);
        }};
    }

    /**
     * If the id matches the last one, this returns true without touching the SDK. A non-empty new
     * id initializes the SDK with the application context, replaces both SDK fields and records
     * the id. An empty id returns false.
     */
    protected boolean initSdk(Activity activity, String appId) {
        if (!TextUtils.isEmpty(mCurrentInitedSdkAppid) && mCurrentInitedSdkAppid.equals(appId)) {
            return true;
        }

        if (!TextUtils.isEmpty(appId) && !appId.equals(mCurrentInitedSdkAppid)) {
            TTAdSdk.init(activity.getApplicationContext(),
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName(AppInfoUtil.getAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(AppInfoUtil.isDebug()) //测试阶段打开，可以通过日志排查问题
                            .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                            .supportMultiProcess(false)
                            .build());

            // The manager is fetched only after TTAdSdk.init, so the native creator below comes
            // from the SDK as just configured.
            mTTAdManager = TTAdSdk.getAdManager();

            mTTAdNative = mTTAdManager.createAdNative(activity);

            // The id is recorded last, after both fields are set.
            mCurrentInitedSdkAppid = appId;

            return true;
        }

        return false;
    }

    @Override
    public void loadAdSource(Activity activity, AdSourceParam param) {
        boolean sdkInited = initSdk(activity, param.getAppId());
        if (sdkInited) {
            onAdSourceLoadSuccess();
        }
        else {
            onAdSourceLoadFail(new AdError(1001));
        }
    }

    @Override
    public BaseSplashAdItem createSplashAd(AdParam param) {
        return new SplashAdItem(param, mTTAdNative);
    }

    @Override
    public BaseBannerAdItem createBannerAd(AdParam param) {
        return new BannerAdItem(param, mTTAdNative);
    }

    @Override
    public BaseInterstitialAdItem createInterstitialAd(AdParam param) {
        return new InterstitialAdItem(param, mTTAdNative);
    }

    @Override
    public BaseVideoAdItem createVideoAd(AdParam param) {
        return new RewardVideoAdItem(param, mTTAdNative);
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }
}
