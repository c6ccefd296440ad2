/*
 * Loads one reward video ad from the SDK and plays it full screen on request. load requests a
 * single ad and keeps the first result. It attaches a listener that maps the ad's click, start,
 * reward, error and dismiss events onto the base class callbacks, then reports load success. show
 * checks that the ad exists and is still enabled, then plays it in landscape when the activity is
 * landscape. Show success is reported when playback starts, not when show is called.
 */
package com.ly.plugins.aa.ksads;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;

import java.util.List;

public class RewardVideoAdItem extends BaseVideoAdItem {

    public static String TAG = "KsAdsTag";

    private IAdRequestManager mAdRequestManager;

    /**
     * First ad of the last load that returned a list; null until then, which show treats as no ad.
     */
    private KsRewardVideoAd mRewardVideoAd;

    public RewardVideoAdItem(AdParam adParam, IAdRequestManager requestManager) {
        super(adParam);
        this.mAdRequestManager = requestManager;
    }

    @Override
    public void load(Activity activity) {
        // The placement id must be numeric, or parseLong throws NumberFormatException before any
        // request.
        AdScene adScene = new AdScene(Long.parseLong(getAdPlacementId()));
        adScene.adNum = 1;
        final RewardVideoAdItem adItem = this;
        IAdRequestManager.RewardVideoAdListener adListener = new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsRewardVideoAd loadRewardVideoAd onError: code = " + code + ", message = " + msg);
                // SDK load errors map to 3001, with the SDK code and message attached.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (adList == null || adList.size() == 0) {
                    Log.d(TAG, "KsRewardVideoAd loadRewardVideoAd fail: adList is empty");
                    adItem.onLoadFail(new AdError(3001, "adList is empty"));
                    return;
                }
                Log.d(TAG, "KsRewardVideoAd loadRewardVideoAd onRewardVideoAdLoad: adList size = " + (adList == null ? null : adList.size()));
                mRewardVideoAd = adList.get(0);
                // The listener is attached at load time so events from a later show reach this
                // item.
                mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "KsRewardVideoAd onAdClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onPageDismiss() {
                        Log.d(TAG, "KsRewardVideoAd onAdClose");
                        adItem.destroy();
                        adItem.onClosed();
                    }

                    @Override
                    public void onVideoPlayError(int code, int message) {
                        Log.d(TAG, "KsRewardVideoAd onVideoPlayError onError: code = " + code + ", message = " + message);
                        // Playback errors count as show failures with code 3003; both SDK ints are
                        // stored as strings.
                        AdError adError = new AdError(3003);
                        adError.setSdkCode(String.valueOf(code));
                        adError.setSdkMsg(String.valueOf(message));
                        adItem.destroy();
                        adItem.onShowFailed(adError);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        Log.d(TAG, "KsRewardVideoAd onVideoPlayEnd");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Log.d(TAG, "KsRewardVideoAd onVideoPlayStart");
                        // The start of playback is what counts as a successful show.
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onRewardVerify() {
                        Log.d(TAG, "KsRewardVideoAd onRewardVerify");
                        // The reward is granted when the SDK verifies it, apart from playback end,
                        // which is only logged.
                        adItem.onReward();
                    }
                });
                adItem.onLoadSuccess();
            }
        };
        mAdRequestManager.loadRewardVideoAd(adScene, adListener);
    }

    @Override
    public void show(Activity activity) {
        // An ad that was never loaded or is no longer enabled fails the show with 3003.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            destroy();
            onShowFailed(new AdError(3003, "no ad"));
            return;
        }
        // Landscape activities get a config asking for landscape playback; portrait passes null
        // instead.
        if (PluginUtil.isScreenLandScape(activity)) {
            VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
            mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
        else {
            mRewardVideoAd.showRewardVideoAd(activity, null);
        }
    }

    @Override
    public void destroy() {

    }
}
