/*
 * Builds an interstitial from a cached native ad entry. load() asks NativeLoadData to fill or
 * reuse the placement's cache, then takes one entry, wraps it in a NativeAd adapter and passes
 * that to NativeAdUtil to build a NativePublicInterstitial. The item reports load success only
 * after that interstitial loads. Its listener relays every event back to the base item, destroying
 * first on failure or close; show() and destroy() simply delegate to it.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.view.View;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativePublicInterstitial;
import com.ly.child.ads.NativePublicInterstitialListener;
import com.qq.e.ads.nativ.NativeADDataRef;

public class NativeInterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Stays null until a cached entry has been consumed and wrapped; destroy() sets it back to
     * null.
     */
    private NativePublicInterstitial mInterstitialAd;

    public NativeInterstitialAdItem(AdParam adParam) {
        super(adParam);
    }

    @Override
    public void load(final Activity activity) {
        final NativeInterstitialAdItem adItem = this;
        NativeLoadData.load(activity, getAppId(), getAdPlacementId(), 1, new NativeLoadData.AdLoadListener() {
            @Override
            public void onLoadSuccess() {
                // NativeLoadData can report success from a cache hit, or with no usable entries,
                // so the count is checked before consuming.
                if(NativeLoadData.getLoadedDataSize(getAdPlacementId()) > 0) {
                    // useLoadedData removes the entry from the shared cache, so each ad data
                    // object backs only one interstitial.
                    final NativeADDataRef nativeADDataRef = NativeLoadData.useLoadedData(getAdPlacementId());

                    NativeAd nativeAd = new NativeAd() {
                        @Override
                        public boolean isApp() {
                            return nativeADDataRef.isAPP();
                        }
                        @Override
                        public boolean isAppInstalled() {
                            // An app status of 1 is what this adapter reports as installed.
                            return nativeADDataRef.getAPPStatus() == 1;
                        }
                        @Override
                        public String getTitle() {
                            return nativeADDataRef.getTitle();
                        }
                        @Override
                        public String getDesc() {
                            return nativeADDataRef.getDesc();
                        }
                        @Override
                        public String getIconUrl() {
                            return nativeADDataRef.getIconUrl();
                        }
                        @Override
                        public String getImgUrl() {
                            return nativeADDataRef.getImgUrl();
                        }
                        @Override
                        public String getLogoUrl() {
                            return "";
                        }
                        @Override
                        public void onExposured(View view) {
                            // Exposure and click are forwarded to the SDK data object so the SDK
                            // can record them against this ad.
                            nativeADDataRef.onExposured(view);
                        }
                        @Override
                        public void onClicked(View view) {
                            nativeADDataRef.onClicked(view);
                        }
                        @Override
                        public void destroy() {

                        }
                    };

                    // The adapter is the only link between the SDK data and the shared
                    // interstitial UI built here.
                    mInterstitialAd = NativeAdUtil.createNativePublicInterstitial(activity, getAdParam(), nativeAd);

                    mInterstitialAd.setAdListener(new NativePublicInterstitialListener() {
                        @Override
                        public void onLoadSuccess() {
                            adItem.onLoadSuccess();
                        }
                        @Override
                        public void onLoadFail(AdError error) {
                            // Load and show failures, and closing, destroy the interstitial before
                            // the base item is notified.
                            adItem.destroy();
                            adItem.onLoadFail(error);
                        }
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
                        @Override
                        public void onClicked() {
                            adItem.onClicked();
                        }
                    });
                    // The item's own load success is raised only when this interstitial reports it
                    // through the listener above.
                    mInterstitialAd.load();
                } else {
                    // A success with an empty cache becomes a 3000 load failure that carries no
                    // SDK code.
                    adItem.onLoadFail(new AdError(3000));
                }
            }

            @Override
            public void onLoadFail(int code, String msg) {
                // The SDK's code and message are copied onto the plugin's 3000 error.
                AdError error = new AdError(3000);
                error.setSdkCode(code);
                error.setSdkMsg(msg);
                adItem.onLoadFail(error);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Showing needs a completed load; otherwise the item is torn down and a 3003 "no ad"
        // failure is reported.
        if(mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            destroy();
            onShowFailed(new AdError(3003, "no ad"));
        }
    }

    @Override
    public void destroy() {
        if(mInterstitialAd != null) {
            // The field is cleared before destroy() so a destroy-then-close chain reaching this
            // method again finds nothing to release.
            com.ly.child.ads.NativePublicInterstitial interstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            interstitialAd.destroy();
        }
    }
}
