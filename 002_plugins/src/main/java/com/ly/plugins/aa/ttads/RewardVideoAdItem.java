/*
 * Loads and plays one rewarded video through the TTAdNative SDK and forwards its lifecycle to the
 * base video item. load builds a request for one ad in the current orientation, tagged with the
 * app's user id. When the ad arrives, it stores the ad and installs a listener that maps show, bar
 * click, close, video error and verified reward to base class callbacks. It then reports load
 * success at once. show plays the stored ad, or reports a failure when none has been loaded.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseVideoAdItem;
import com.ly.utils.AppInfoUtil;

public class RewardVideoAdItem extends BaseVideoAdItem {
    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mRewardVideoAd;

    public RewardVideoAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        // 2 = horizontal, 1 = vertical
        int orientation = PluginUtil.isScreenLandScape(activity) ? 2 : 1;
        int widthPixels = PluginUtil.getScreenWidth();
        int heightPixels = PluginUtil.getScreenHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .setUserID(AppInfoUtil.getUserId())
                .setOrientation(orientation)
                .build();

        RewardVideoAdItem adapter = this;
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadRewardVideoAd onError: code = " + code + ", message = " + message);
                // SDK errors become code 3001 carrying the SDK's own code and message.
                AdError adError = new AdError(3001);
                adError.setSdkCode(code);
                adError.setSdkMsg(message);
                adapter.onLoadFail(adError);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "loadRewardVideoAd onRewardVideoAdLoad");

                mRewardVideoAd = ad;
                // The listener is installed before onLoadSuccess, so playback events are routed
                // even if show is called right after the load success.
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "TTRewardVideoAd onAdShow");
                        adapter.onShowSuccess();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "TTRewardVideoAd onAdVideoBarClick");
                        adapter.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "TTRewardVideoAd onAdClose");
                        // Close and video error both run destroy before the base callback, in the
                        // same order the other ad items use.
                        adapter.destroy();
                        adapter.onClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "TTRewardVideoAd onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        adapter.destroy();
                        adapter.onShowFailed(new AdError(3003));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "TTRewardVideoAd onRewardVerify");
                        // The reward is granted only when the SDK marks it verified; the amount
                        // and name are not passed on.
                        if (rewardVerify) {
                            adapter.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ad.setDownloadListener(new DownloadListener(activity));

                // Success is reported as soon as the ad object arrives; the onRewardVideoCached
                // callback below only logs.
                adapter.onLoadSuccess();
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "loadRewardVideoAd onRewardVideoCached");
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (this.mRewardVideoAd != null) {
            this.mRewardVideoAd.showRewardVideoAd(activity);
        } else {
            // Without a loaded ad, the failure is reported with code 3003 and the message "no ad",
            // and destroy runs afterwards.
            this.onShowFailed(new AdError(3003, "no ad"));
            this.destroy();
        }
    }

    @Override
    public void destroy() {

    }
}
