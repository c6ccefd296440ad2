/*
 * Loads and shows a ByteDance interaction (interstitial) ad through the given TTAdNative. load()
 * requests an ad sized to 80% of the screen, stores it in mInterstitialAd and reports success once
 * its listeners are attached. show() displays the stored ad or reports failure. Clicks, shows and
 * dismissal from the SDK are forwarded to the BaseInterstitialAdItem callbacks.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;

public class InterstitialAdItem extends BaseInterstitialAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    private TTInteractionAd mInterstitialAd;

    public InterstitialAdItem(AdParam adParam, TTAdNative ttAdNative) {
        super(adParam);
        this.mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        // The image size is 80% of each screen dimension in pixels, truncated to int; for example,
        // 1080x1920 gives 864x1536.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdPlacementId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) (0.8 * PluginUtil.getScreenWidth()), (int) (0.8 * PluginUtil.getScreenHeight()))
                .build();
        InterstitialAdItem adItem = this;
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadInterstitial onError: code = " + code + ", message = " + message);
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(message);
                adItem.onLoadFail(error);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                Log.d(TAG, "loadInterstitial onInteractionAdLoad");
                // Stored before onLoadSuccess so that a show() called from the success callback
                // finds the ad.
                mInterstitialAd = ad;
                //设置广告事件监听
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "ttInteractionAd onAdClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "ttInteractionAd onAdShow");
                        adItem.onShowSuccess();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "ttInteractionAd onAdDismiss");
                        adItem.destroy();
                        adItem.onClosed();
                    }
                });
                // 下载类广告设置下载监听
                if (ad.getInteractionType() == 4) {
                    // A DownloadListener is attached only when getInteractionType() returns 4;
                    // other ads get no download toasts.
                    ad.setDownloadListener(new DownloadListener(activity));
                }
                // Success is reported only after the interaction and download listeners are set,
                // so they are in place before the caller can show the ad.
                adItem.onLoadSuccess();
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null) {
            // Display is left to the SDK; show success is reported by onAdShow rather than by this
            // call.
            mInterstitialAd.showInteractionAd(activity);
        } else {
            // With no loaded ad, the failure is reported with code 3003 and message "no ad".
            onShowFailed(new AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
    }
}
