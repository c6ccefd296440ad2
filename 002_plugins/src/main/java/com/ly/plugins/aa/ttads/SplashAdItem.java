/*
 * Wraps the SDK's splash ad in the plugin's splash item: load() requests a full-screen splash for
 * this placement, keeps the returned ad and reports load success, and show() opens a splash
 * activity whose bridge's root view receives the ad's view. Load errors, timeouts, a failed splash
 * activity, skips, time-overs and closes all go through destroy(), which closes the bridge if one
 * exists, before the matching base-class callback fires. show() relies on load() having succeeded,
 * because it reads the stored ad.
 */
package com.ly.plugins.aa.ttads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ly.child.PluginUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdItem;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseSplashAdItem;
import com.ly.child.ads.SplashBridge;
import com.ly.child.ads.SplashCallback;

public class SplashAdItem extends BaseSplashAdItem {

    public static final String TAG = "TouTiaoAdsTag";

    private TTAdNative mTTAdNative;
    /**
     * Set only in onSplashAdLoad; show's onShow callback reads it to get the view it attaches.
     */
    private TTSplashAd mSplashAd;
    /**
     * Assigned only when the splash activity reports onShow, so destroy() before that point does
     * nothing.
     */
    private SplashBridge mSplashBridge;

    public SplashAdItem(AdParam info, TTAdNative ttAdNative) {
        super(info);
        mTTAdNative = ttAdNative;
    }

    @Override
    public void load(Activity activity) {
        int widthPixels = PluginUtil.getScreenWidth();
        int heightPixels = PluginUtil.getScreenHeight();

        // The accepted image size is the full screen in pixels, and the code id comes from the
        // placement id held by the base item.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.getAdPlacementId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(widthPixels, heightPixels)
                .build();

        final SplashAdItem adItem = this;
        // The trailing 3000 is passed to loadSplashAd as its load timeout in milliseconds, and
        // onTimeout fires when it runs out.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "SplashAd onError, code:" + code + ", message:" + message);
                // Load errors and timeouts both end with code 3001 via onLoadFail; only this
                // path attaches the SDK's own code and message.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(message);
                // Closing first means a bridge left from an earlier show is torn down before the
                // failure is reported.
                SplashAdItem.this.destroy();
                SplashAdItem.this.onLoadFail(error);
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "SplashAd onTimeout");
                AdError error = new AdError(3001, "加载超时");
                SplashAdItem.this.destroy();
                SplashAdItem.this.onLoadFail(error);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "SplashAd onSplashAdLoad");
                mSplashAd = ad;
                mSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "SplashAd onADClicked");
                        adItem.onClicked();
                    }

                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "SplashAd onAdShow");
                        adItem.onShowSuccess();
                    }

                    // Skip and time-over end the same way: the bridge is closed, then onClosed is
                    // reported.
                    public void onAdSkip() {
                        Log.d(TAG, "SplashAd onAdSkip");
                        SplashAdItem.this.destroy();
                        adItem.onClosed();
                    }

                    public void onAdTimeOver() {
                        Log.d(TAG, "SplashAd onAdTimeOver");
                        SplashAdItem.this.destroy();
                        adItem.onClosed();
                    }
                });
                adItem.onLoadSuccess();
            }
        }, 3000);
    }

    @Override
    public void show(Activity activity) {
        final AdItem adItem = this;
        createSplashActivity(activity, new SplashCallback() {
            public void onShow(SplashBridge bridge) {
                mSplashBridge = bridge;
                // The bridge's own timer is cleared once the ad view is about to be attached, so
                // that timer no longer applies.
                mSplashBridge.clearTimeout();
                mSplashBridge.getRootView().addView(mSplashAd.getSplashView());
            }

            public void onFail() {
                adItem.destroy();
                adItem.onShowFailed(new AdError(3003));
            }

            public void onClose() {
                adItem.destroy();
                adItem.onClosed();
            }
        });
    }

    @Override
    public void destroy() {
        if (null != mSplashBridge) {
            mSplashBridge.close();
        }
    }
}
