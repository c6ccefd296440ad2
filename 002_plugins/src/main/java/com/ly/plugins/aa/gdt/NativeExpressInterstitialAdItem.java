/*
 * Shows a template-rendered native ad as an interstitial. load requests one NativeExpressADView
 * with ADSize(300, -2) and wraps the first returned view as a NativeTempAd. NativeAdUtil builds a
 * NativeTempPublicInterstitial from it, which is stored in mInterstitialAd. Load success is
 * reported as soon as that wrapper exists; rendering waits until onExposured on the wrapper.
 * The interstitial's own show callback calls onShowSuccess; render success and SDK exposure call it
 * only when it has not been reported for this display.
 * show needs mInterstitialAd from a finished load, and destroy releases it.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.view.View;

import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativeTempAd;
import com.ly.child.ads.NativeTempPublicInterstitial;
import com.ly.child.ads.NativeTempPublicInterstitialListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressInterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";
    /**
     * Package-private field; null until onADLoaded builds the wrapper, and null again after
     * destroy.
     */
    NativeTempPublicInterstitial mInterstitialAd;

    public NativeExpressInterstitialAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        // A final copy of the activity so the listener can build the interstitial with it once the
        // ad arrives.
        final Activity tActivity = activity;
        final NativeExpressInterstitialAdItem adItem = this;
        // The manager is a local, created per load and not kept after loadAD.
        NativeExpressAD adManager = new NativeExpressAD(activity, new ADSize(300, -2),
            getAppId(), getAdPlacementId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // Any earlier interstitial is dropped, and failure is reported with code
                        // 3000 and no SDK code or message.
                        adItem.destroy();
                        adItem.onLoadFail(new com.ly.child.ads.AdError(3000));
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // Only the first view is used, matching the single ad requested by
                        // loadAD(1).
                        NativeExpressADView newsView = list.get(0);
                        if (newsView != null) {

                            final NativeExpressADView nativeExpressADView = newsView;
                            NativeTempAd nativeTempAd = new NativeTempAd() {
                                @Override
                                public View getAdView() {
                                    return nativeExpressADView;
                                }

                                @Override
                                public void onExposured(View view) {
                                    // Rendering starts from onExposured, not at load time; its
                                    // outcome arrives in onRenderSuccess or onRenderFail below.
                                    nativeExpressADView.render();
                                }

                                // Empty; clicks reach this item through the SDK's onADClicked
                                // callback instead.
                                @Override
                                public void onClicked(View view) {
                                }

                                @Override
                                public void destroy() {
                                    // Destroying the wrapper releases the SDK view itself.
                                    nativeExpressADView.destroy();
                                }
                            };
                            mInterstitialAd = NativeAdUtil.createNativeTempPublicInterstitial(tActivity, adItem.getAdParam(), nativeTempAd);
                            // Only show, failure and close are listened to; load success is
                            // reported directly after this.
                            mInterstitialAd.setAdListener(new NativeTempPublicInterstitialListener() {
                                @Override
                                public void onShowSuccess() {
                                    adItem.onShowSuccess();
                                }

                                @Override
                                public void onShowFailed(com.ly.child.ads.AdError adError) {
                                    adItem.destroy();
                                    adItem.onShowFailed(adError);
                                }

                                @Override
                                public void onClosed() {
                                    adItem.destroy();
                                    adItem.onClosed();
                                }
                            });
                            // Load success does not wait for rendering, which happens only once
                            // the ad is exposed.
                            adItem.onLoadSuccess();
                        } else {
                            adItem.destroy();
                            adItem.onLoadFail(new com.ly.child.ads.AdError(3000,
                                "native express adview is null"));
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        adItem.destroy();
                        // A render failure is reported as a show failure with code 3003, after the
                        // interstitial is released.
                        adItem.onShowFailed(new com.ly.child.ads.AdError(3003));
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        // Render success and exposure report show success only when the
                        // interstitial has not, so one display reports it once.
                        if (!adItem.isShow()) adItem.onShowSuccess();
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        if (!adItem.isShow()) adItem.onShowSuccess();
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        adItem.onClicked();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // Closing the SDK view only releases the interstitial; onClosed is not
                        // called from this callback.
                        adItem.destroy();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
        adManager.loadAD(1);
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null) {
            // Success, failure and close come back through the interstitial listener set in load.
            mInterstitialAd.show(activity);
        } else {
            // Here destroy comes before onShowFailed; the field is already null, so destroy does
            // nothing.
            destroy();
            onShowFailed(new com.ly.child.ads.AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        // The field is cleared before the wrapper is destroyed, so a repeated destroy is a no-op.
        if (mInterstitialAd != null) {
            NativeTempPublicInterstitial tmpInterstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            tmpInterstitialAd.destroy();
        }
    }
}
