/*
 * Builds a banner from native ad data rather than from an SDK banner view. load asks
 * NativeLoadData to fetch one ad for this placement, then takes a stored entry from it and wraps
 * it as a NativeAd. NativeAdUtil turns that into a NativePublicBanner, whose listener reports
 * load, show, click and close back to this item. The item reports load success only after the
 * banner's own load succeeds, and show delegates to the banner. Every failure or close path
 * destroys the banner before notifying, which leaves mBannerAd null.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.view.View;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseBannerAdItem;
import com.ly.child.ads.NativeAd;
import com.ly.child.ads.NativeAdUtil;
import com.ly.child.ads.NativePublicBanner;
import com.ly.child.ads.NativePublicBannerListener;
import com.qq.e.ads.nativ.NativeADDataRef;

public class NativeBannerAdItem extends BaseBannerAdItem {
    public static final String TAG = "GDTAdsTag";

    /**
     * Set only inside the NativeLoadData success callback, so it stays null until native data has
     * been turned into a banner.
     */
    private NativePublicBanner mBannerAd;

    public NativeBannerAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        final NativeBannerAdItem adItem = this;
        // Asks for one ad; the success callback carries no data, so the ad is read back from
        // NativeLoadData by placement id.
        NativeLoadData.load(activity, getAppId(), getAdPlacementId(), 1, new NativeLoadData.AdLoadListener() {
            @Override
            public void onLoadSuccess() {
                // The size check covers a success with nothing stored for this placement; load
                // then fails with code 3000, and mBannerAd stays null.
                if (NativeLoadData.getLoadedDataSize(getAdPlacementId()) > 0) {
                    // useLoadedData takes one entry for the placement; the final local lets the
                    // adapter below capture it.
                    final NativeADDataRef nativeADDataRef = NativeLoadData.useLoadedData(getAdPlacementId());
                    NativeAd nativeAd = new NativeAd() {
                        @Override
                        public boolean isApp() {
                            return nativeADDataRef.isAPP();
                        }

                        @Override
                        public boolean isAppInstalled() {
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

                        // An empty string is returned here rather than anything from the SDK data.
                        @Override
                        public String getLogoUrl() {
                            return "";
                        }

                        @Override
                        public String getImgUrl() {
                            return nativeADDataRef.getImgUrl();
                        }

                        // Exposure and clicks are forwarded with the caller's view to the SDK data
                        // object.
                        @Override
                        public void onExposured(View view) {
                            nativeADDataRef.onExposured(view);
                        }

                        @Override
                        public void onClicked(View view) {
                            nativeADDataRef.onClicked(view);
                        }

                        // Empty; the adapter holds only the data ref and has nothing to release.
                        @Override
                        public void destroy() {
                        }
                    };
                    // The banner is built from this item's AdParam and the adapter; its listener
                    // is set before load, so load events reach this item.
                    mBannerAd = NativeAdUtil.createNativePublicBanner(adItem.getAdParam(), nativeAd);
                    mBannerAd.setAdListener(new NativePublicBannerListener() {
                        @Override
                        public void onLoadSuccess() {
                            // This item's load success waits for the banner's own load, not just
                            // for the native data to arrive.
                            adItem.onLoadSuccess();
                        }

                        @Override
                        public void onLoadFail(AdError adError) {
                            // Destroy before notifying, so the failed banner is released and
                            // mBannerAd is null when the failure is handled.
                            adItem.destroy();
                            adItem.onLoadFail(adError);
                        }

                        @Override
                        public void onShowSuccess() {
                            adItem.onShowSuccess();
                        }

                        @Override
                        public void onShowFailed(AdError adError) {
                            adItem.destroy();
                            adItem.onShowFailed(adError);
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
                    mBannerAd.load();
                } else {
                    // No destroy here, because this path never set mBannerAd.
                    adItem.onLoadFail(new AdError(3000));
                }
            }

            @Override
            public void onLoadFail(int errorCode, String errorMsg) {
                // The code and message from NativeLoadData are carried on the plugin error.
                AdError error = new AdError(3000);
                error.setSdkCode(errorCode);
                error.setSdkMsg(errorMsg);
                adItem.destroy();
                adItem.onLoadFail(error);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (mBannerAd != null) {
            // Show success or failure is reported through the banner listener above, not here.
            mBannerAd.show(activity);
        } else {
            onShowFailed(new AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
        // Nulling the field before destroying the banner makes repeated calls do nothing.
        if (mBannerAd != null) {
            NativePublicBanner tmpBannerAd = mBannerAd;
            mBannerAd = null;
            tmpBannerAd.destroy();
        }
    }
}
