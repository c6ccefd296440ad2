/*
 * Shows one kwad SDK draw ad as a full-screen interstitial. load() asks the injected
 * IAdRequestManager for a single draw ad and keeps the first result. show() inflates the
 * _ksad_draw layout sized to the screen, puts the ad's draw view into its container and wires its
 * close image. It then hands the whole layout to a NativeTempPublicInterstitial from NativeAdUtil.
 * The SDK listener reports clicks and shows, and the wrapper's listener reports show success, show
 * failure and close to the BaseInterstitialAdItem callbacks. show() needs a completed load first,
 * and destroy() releases only the wrapper.
 */
package com.ly.plugins.aa.ksads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsDrawAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.ly.child.PluginUtil;
import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;

import java.util.List;

public class FullScreenDrawAdItem extends BaseInterstitialAdItem{

    public static String TAG = "KsAdsTag";

    private IAdRequestManager mAdRequestManager;
    /**
     * First ad from the latest successful load; null makes show() report that there is no ad.
     */
    private KsDrawAd mKsDrawAd;
    /**
     * Wrapper on screen; set in show(), cleared in destroy().
     */
    private NativeTempPublicInterstitial mInterstitialAd;
    /**
     * Inflated layout returned to the wrapper through getAdView().
     */
    private View mAdView;

    public FullScreenDrawAdItem(AdParam adParam, IAdRequestManager adRequestManager) {
        super(adParam);
        mAdRequestManager = adRequestManager;
    }

    @Override
    public void load(Activity activity) {
        final FullScreenDrawAdItem adItem = this;
        // The placement id must parse as a long, or NumberFormatException is thrown before the
        // request. adNum of 1 requests one ad.
        AdScene adScene = new AdScene(Long.parseLong(getAdPlacementId()));
        adScene.adNum = 1;
        mAdRequestManager.loadDrawAd(adScene, new IAdRequestManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "KsFullScreenDrawAd loadFullScreenDrawAd onError: code = " + code + ", message = " + msg);
                // SDK errors keep their code and message on a 3001 error, the same code used for
                // an empty result.
                AdError error = new AdError(3001);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                if (adList == null || adList.size() == 0) {
                    Log.d(TAG, "KsFullScreenDrawAd loadFullScreenDrawAd fail: adList is empty");
                    AdError error = new AdError(3001, "adList is empty");
                    adItem.onLoadFail(error);
                    return;
                }
                Log.d(TAG, "KsFullScreenDrawAd loadFullScreenDrawAd onDrawAdLoad: adList size = " + (adList == null ? null : adList.size()));
                // Only the first ad is used; a later successful load replaces it.
                mKsDrawAd = adList.get(0);
                // Only click and show are forwarded. This listener has no close callback, so
                // closing comes from the close image or the wrapper.
                mKsDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "KsFullScreenDrawAd onAdClicked");
                        adItem.onClicked();
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "KsFullScreenDrawAd onAdShow");
                        if (!adItem.isShow()) adItem.onShowSuccess();
                    }
                });

                // Reported only after the listener is attached, so callbacks are ready before
                // show() can run.
                adItem.onLoadSuccess();
            }
        });

    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            NativeTempPublicInterstitial ad = mInterstitialAd;
            mInterstitialAd = null;
            // The field is nulled before ad.destroy(), so a re-entrant destroy() during teardown
            // finds null and returns.
            ad.destroy();
        }
    }

    @Override
    public void show(Activity activity) {
        if (mKsDrawAd != null) {

            // The layout and view ids are looked up by name through ResourcesUtil. The inflated
            // root holds both the ad container and the close image.
            ViewGroup containerView = (ViewGroup) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId("_ksad_draw"), null);
            // The params use the full screen width and height from PluginUtil. They are applied to
            // the root directly because it was inflated without a parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PluginUtil.getScreenWidth(), PluginUtil.getScreenHeight());
            layoutParams.gravity = Gravity.CENTER;
            containerView.setBackgroundColor(Color.WHITE);

            containerView.setLayoutParams(layoutParams);
            FrameLayout container = containerView.findViewById(ResourcesUtil.getId("_ksad_draw_ad_container"));
            container.addView(mKsDrawAd.getDrawView(activity));

            ImageView closeView = containerView.findViewById(ResourcesUtil.getId("_ksad_draw_close"));
            // The close image destroys the wrapper directly. The lambda reads mInterstitialAd when
            // tapped, and by then it holds the wrapper assigned below.
            closeView.setOnClickListener(view -> mInterstitialAd.destroy());

            mAdView = containerView;

            final FullScreenDrawAdItem adItem = this;
            // The NativeTempAd only supplies the prepared layout. Its exposure, click and destroy
            // hooks stay empty because the SDK listener reports shows and clicks.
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

            // Failure and close tear down the wrapper through destroy() before notifying the
            // caller.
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
            // With no loaded ad, show() fails with 3003.
            this.destroy();
            this.onShowFailed(new AdError(3003, "no ad"));
        }
    }

}
