/*
 * Wraps one kwad SDK feed ad as an interstitial. load() asks the injected IAdRequestManager for a
 * single ad and keeps the first result. show() centers that ad's feed view on a white FrameLayout
 * and places it inside a NativeTempPublicInterstitial built by NativeAdUtil. The SDK interaction
 * listener and the wrapper's listener both report to the BaseInterstitialAdItem callbacks: load
 * success or failure, show success or failure, click and close. show() has an ad only after a load
 * has succeeded, and destroy() releases nothing but the wrapper.
 */
package com.ly.plugins.aa.ksads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;

import java.util.List;

public class FeedInterstitialAdItem extends BaseInterstitialAdItem{

    public static String TAG = "KsAdsTag";

    /**
     * Supplied by the caller; every request made by load() goes through it.
     */
    private IAdRequestManager mAdRequestManager;
    /**
     * First ad from the latest successful load; stays null until then, and show() treats null as
     * having no ad.
     */
    private KsFeedAd mKsFeedAd;
    /**
     * Wrapper currently on screen; set by show() and cleared by destroy().
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    /**
     * Container built in show(); it reaches the wrapper through getAdView().
     */
    private View mAdView;

    public FeedInterstitialAdItem(AdParam adParam, IAdRequestManager adRequestManager) {
        super(adParam);
        mAdRequestManager = adRequestManager;
    }

    @Override
    public void load(Activity activity) {
        final FeedInterstitialAdItem adItem = this;
        // The placement id must parse as a decimal long; a non-numeric id throws
        // NumberFormatException here, before any request is made. adNum of 1 asks for a single ad.
        AdScene adScene = new AdScene(Long.parseLong(getAdPlacementId()));
        adScene.adNum = 1;
        mAdRequestManager.loadFeedAd(adScene, new IAdRequestManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsFeedInterstitial loadFeedAd onError: code = " + code + ", message = " + msg);
                // The SDK code and message are carried on a 3001 error, the same code used when
                // the list comes back empty.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                if (adList == null || adList.size() == 0) {
                    Log.d(TAG, "KsFeedInterstitial loadFeedAd fail: adList is empty");
                    AdError error = new AdError(3001, "adList is empty");
                    adItem.onLoadFail(error);
                    return;
                }
                Log.d(TAG, "KsFeedInterstitial loadFeedAd onFeedAdLoad: adList size = " + (adList == null ? null : adList.size()));
                // Only the first ad is kept even if more arrive; a later successful load replaces
                // it.
                mKsFeedAd = adList.get(0);

                mKsFeedAd.setVideoSoundEnable(true);
                // The listener is attached before onLoadSuccess, so callbacks are wired by the
                // time the caller can call show().
                mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "KsFeedInterstitial onAdShow");
                        if (!adItem.isShow()) adItem.onShowSuccess();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "KsFeedInterstitial onAdClick");
                        adItem.onClicked();
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Dislike counts as a close: the wrapper is torn down first, then the
                        // caller is told.
                        adItem.destroy();
                        adItem.onClosed();
                    }
                });
                adItem.onLoadSuccess();
            }
        });
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            NativeTempPublicInterstitial ad = mInterstitialAd;
            // The field is cleared before ad.destroy(), so any call back into destroy() during
            // teardown finds null and returns at once.
            mInterstitialAd = null;
            ad.destroy();
        }
    }

    @Override
    public void show(Activity activity) {
        if (mKsFeedAd != null) {

            FrameLayout frameLayout = new FrameLayout(activity);
            // The feed view keeps its own size and sits centered on the white frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.setBackgroundColor(Color.WHITE);
            frameLayout.addView(mKsFeedAd.getFeedView(activity), layoutParams);
            mAdView = frameLayout;

            final FeedInterstitialAdItem adItem = this;
            // The NativeTempAd only hands the prepared frame to the wrapper. Its exposure, click
            // and destroy hooks are empty because shows and clicks are reported by the SDK
            // listener set in load().
            mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(activity, this.getAdParam(), new NativeTempAd() {

                @Override
                public View getAdView() {
                    return mAdView;
                }

                @Override
                public void onExposured(View exposureView) {

                }

                @Override
                public void onClicked(View clickView) {

                }

                @Override
                public void destroy() {

                }
            });

            // Show failure and close both run destroy() before notifying, so the wrapper is
            // released before the caller reacts.
            mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
                @Override
                public void onShowSuccess() {
                    adItem.onShowSuccess();
                }

                @Override
                public void onShowFailed(AdError error) {
                    adItem.destroy();
                    adItem.onShowFailed(error);
                }

                @Override
                public void onClosed() {
                    adItem.destroy();
                    adItem.onClosed();
                }
            });
            mInterstitialAd.show(activity);
        } else {
            // Without a loaded ad, show() fails with code 3003.
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }

}
