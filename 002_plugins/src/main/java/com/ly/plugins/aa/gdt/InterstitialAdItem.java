/*
 * Adapts an SDK InterstitialAD to BaseInterstitialAdItem. load creates the ad, attaches a listener
 * and requests it. The listener maps the received event to load success, the opened event to show
 * success and clicks to onClicked. No-ad and close events run destroy and then the matching
 * failure or close hook. show asks the SDK object to display itself, so it depends on a prior load
 * having left mInterstitialAd non-null.
 */
package com.ly.plugins.aa.gdt;

import android.app.Activity;
import android.util.Log;

import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.BaseInterstitialAdItem;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

public class InterstitialAdItem extends BaseInterstitialAdItem {
    public static final String TAG = "GDTAdsTag";
    /**
     * Holds the SDK ad between load and destroy; null means nothing is loaded or it has already
     * been released.
     */
    private InterstitialAD mInterstitialAd;

    public InterstitialAdItem(AdParam param) {
        super(param);
    }

    @Override
    public void load(Activity activity) {
        final InterstitialAdItem adItem = this;
        mInterstitialAd = new InterstitialAD(activity, getAppId(), getAdPlacementId());

        mInterstitialAd.setADListener(new InterstitialADListener() {
            @Override
            public void onADReceive() {
                adItem.onLoadSuccess();
            }

            // The integer-code form of the no-ad callback; it carries only a code, with no
            // message.
            public void onNoAD(int errorCode) {
                Log.d(TAG, "InterstitialAD onNoAD, errorCode:" + errorCode);
                AdError error = new AdError(3000);
                error.setSdkCode(errorCode);
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                Log.d(TAG, "InterstitialAD onNoAD, errorCode:" + adError.getErrorCode() + ", errorMsg:" + adError.getErrorMsg());
                AdError error = new AdError(3000);
                error.setSdkCode(adError.getErrorCode());
                error.setSdkMsg(adError.getErrorMsg());
                // Release happens before onLoadFail, so the item is empty when the failure is
                // handled.
                adItem.destroy();
                adItem.onLoadFail(error);
            }

            @Override
            public void onADOpened() {
                Log.d(TAG, "InterstitialAD onADOpened");
                // Show success is tied to the opened event; the exposure callback below only logs,
                // so success is reported once per open.
                adItem.onShowSuccess();
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "InterstitialAD onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "InterstitialAD onADClicked");
                adItem.onClicked();
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "InterstitialAD onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "InterstitialAD onADClosed");
                // Destroy first, so the item holds nothing when onClosed is handled.
                adItem.destroy();
                adItem.onClosed();
            }
        });
        mInterstitialAd.loadAD();
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitialAd != null) {
            // Display is left to the SDK; the result comes back through the listener's opened or
            // close events rather than being reported here.
            mInterstitialAd.show();
        } else {
            // Reported before destroy; destroy then does nothing because the field is already
            // null.
            onShowFailed(new AdError(3003, "no ad"));
            destroy();
        }
    }

    @Override
    public void destroy() {
        // The field is nulled before the SDK object is destroyed, so repeated calls are harmless.
        if (mInterstitialAd != null) {
            InterstitialAD tmpInterstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            tmpInterstitialAd.destroy();
        }
    }
}
