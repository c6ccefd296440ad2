/*
 * Adapts an SDK UnifiedInterstitialAD to BaseInterstitialAdItem. load builds the ad with its
 * listener in the constructor, sets the video options, then requests it. The listener reports load
 * success on receive, show success on open, and clicks. On no-ad or close it destroys the ad
 * before calling onLoadFail or onClosed. show hands display to the SDK object and needs a load
 * that left mInterstitialAd non-null; destroy nulls the field, then releases the ad.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class InterstitialTwoAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";
    /**
     * Set by load and cleared by destroy; show's outcome depends on whether it is still non-null.
     */
    private UnifiedInterstitialAD mInterstitialAd;

    public InterstitialTwoAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        final InterstitialTwoAdItem adItem = this;
        // The listener is fixed at construction, so every event from this ad goes through the
        // callbacks below.
        mInterstitialAd = new UnifiedInterstitialAD(activity, getAppId(), getAdPlacementId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                adItem.onLoadSuccess();
            }

            // The integer form of no-ad; only the code is copied, since there is no message.
            public void onNoAD(int errorCode) {
                Log.d(TAG, "UnifiedInterstitialAD onNoAD, errorCode:" + errorCode);
                AdError error = new AdError(3000);
                error.setSdkCode(errorCode);
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "UnifiedInterstitialAD onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());
                AdError error = new AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onADOpened() {
                Log.d(TAG, "UnifiedInterstitialAD onADOpened");
                // Show success comes from the opened event; exposure below only logs.
                adItem.onShowSuccess();
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "UnifiedInterstitialAD onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "UnifiedInterstitialAD onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "UnifiedInterstitialAD onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "UnifiedInterstitialAD onADClosed");
                // Destroy precedes onClosed, so the item is already empty when the close is
                // handled.
                adItem.destroy();
                adItem.onClosed();
            }

            // Nothing is done on caching; load success was already reported on receive.
            @Override
            public void onVideoCached() {

            }
        });
        // Video creatives autoplay muted while the detail page plays with sound; the options are
        // set before loadAD so they are in place for the request.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        mInterstitialAd.setVideoOption(option);
        // The same policy value is also set directly on the ad object, separate from the option
        // object.
        mInterstitialAd.setVideoPlayPolicy(1);
        mInterstitialAd.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null) {
            // Display is left to the SDK; success or close arrives through the listener.
            mInterstitialAd.show();
        } else {
            // Reported before destroy, which then does nothing since the field is null.
            onShowFailed(new AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
        // Nulling first keeps destroy a no-op on repeat calls.
        if (mInterstitialAd != null) {
            UnifiedInterstitialAD tmpInterstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            tmpInterstitialAd.destroy();
        }
    }
}
