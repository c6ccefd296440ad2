/*
 * Loads and plays one kwad SDK full-screen video ad as an interstitial. load() asks the injected
 * IAdRequestManager for a single ad, keeps the first result, and attaches a listener. That
 * listener maps click, page dismiss, play start and play error onto the BaseInterstitialAdItem
 * callbacks. show() lets the SDK present the ad itself, in landscape when the activity is
 * landscape, so no wrapper view is involved. show() reports failure unless a load has succeeded
 * and the ad still reports itself enabled.
 */
package com.ly.plugins.aa.ksads;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

import java.util.List;

public class FullScreenVideoAdItem extends BaseInterstitialAdItem{

    public static String TAG = "KsAdsTag";

    private IAdRequestManager mAdRequestManager;
    /**
     * First ad from the latest successful load; null until then.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    public FullScreenVideoAdItem(AdParam adParam, IAdRequestManager adRequestManager) {
        super(adParam);
        mAdRequestManager = adRequestManager;
    }

    @Override
    public void load(Activity activity) {
        final FullScreenVideoAdItem adItem = this;
        // A non-numeric placement id throws NumberFormatException here; adNum of 1 requests one
        // ad.
        AdScene adScene = new AdScene(Long.parseLong(getAdPlacementId()));
        adScene.adNum = 1;
        mAdRequestManager.loadFullScreenVideoAd(adScene, new IAdRequestManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsFullScreenVideoAd loadFullScreenVideoAd onError: code = " + code + ", message = " + msg);
                // Load errors use code 3001 and keep the SDK's int code and message.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                if (adList == null || adList.size() == 0) {
                    Log.d(TAG, "KsFullScreenVideoAd loadFullScreenVideoAd fail: adList is empty");
                    AdError error = new AdError(3001, "adList is empty");
                    adItem.onLoadFail(error);
                    return;
                }
                Log.d(TAG, "KsFullScreenVideoAd loadFullScreenVideoAd onFullScreenVideoAdLoad: adList size = " + (adList == null ? null : adList.size()));
                // Extra ads in the list are ignored; a later successful load replaces this one.
                mFullScreenVideoAd = adList.get(0);
                mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "KsFullScreenVideoAd onAdClicked");
                        adItem.onClicked();
                    }

                    // Dismissing the ad page is the only close signal this class reports.
                    @Override
                    public void onPageDismiss() {
                        Log.d(TAG, "KsFullScreenVideoAd onPageDismiss");
                        adItem.destroy();
                        adItem.onClosed();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        Log.d(TAG, "KsFullScreenVideoAd onVideoPlayError onError: code = " + code + ", message = " + extra);
                        // Play errors become show failures with code 3003. The SDK passes two
                        // ints, and both are stored as strings in the SDK code and message.
                        AdError error = new AdError(3003);
                        error.setSdkCode(String.valueOf(code));
                        error.setSdkMsg(String.valueOf(extra));
                        adItem.destroy();
                        adItem.onShowFailed(error);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Log.d(TAG, "KsFullScreenVideoAd onVideoPlayEnd");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Log.d(TAG, "KsFullScreenVideoAd onVideoPlayStart");
                        // Show success is reported when playback starts, not when the page opens.
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "KsFullScreenVideoAd onSkippedVideo");
                    }
                });
                adItem.onLoadSuccess();
            }
        });

    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Activity activity) {
        // isAdEnable() is checked at show time, so a loaded ad the SDK no longer accepts also
        // fails with 3003.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            // Landscape activities get a config built with showLandscape(true); portrait passes a
            // null config.
            if (PluginUtil.isScreenLandScape(activity)) {
                VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder().showLandscape(true).build();
                mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
            } else {
                mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
            }
        } else {
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }
}
